/*
 * Robolectric tests that drive MainActivityCityApp through its header tabs and side menu, then
 * check which fragment ends up in frame_main or in the home screen's frame_content_home, what the
 * header texts read, and which intents were started. chooseLucknow runs first in every test and
 * stores a chosen city and e-paper id, so each launch skips city selection. pickMenu opens the
 * drawer, finds an item by its title and clicks it. tapMenu adds idle(), and shown and tab read
 * back the fragment that resulted. Server replies, started intents and sign-in come through
 * methods inherited from AppTest, such as serverState(), nextStarted() and signIn().
 */
package com.jalmetro.cityapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetro.cityapp.Epaper.EPaperActivity;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.responsebean.CategoryBean;
import com.jalmetro.cityapp.bean.responsebean.SubCategoryBean;
import com.jalmetro.cityapp.fragment.FragCityNews;
import com.jalmetro.cityapp.fragment.FragCitywalls;
import com.jalmetro.cityapp.fragment.FragHome;
import com.jalmetro.cityapp.fragment.FragProfile;
import com.jalmetro.cityapp.fragment.HomeScreenFragment2;
import com.jalmetro.cityapp.fragment.JobListFragment;
import com.jalmetro.cityapp.fragment.PrivacyPolicyFragment;
import com.jalmetro.cityapp.fragment.SubCategoryfragment;
import com.jalmetro.cityapp.fragment.TermConditionFragment;
import com.jalmetro.cityapp.fragment.WetherDetailFragment;
import com.jalmetro.cityapp.fragment.ePaperFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 17 to 21: the main screen's header and tabs, the side menu and its lists, jobs, the
 * weather screen and changing the city.
 */
public class MainScreenTest extends AppTest {

    /**
     * The Robolectric application context. Preferences are initialised with it, and the weather
     * test casts it to JalmeTroApplication.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs before each test, so every launch finds a city already selected. initAppPreferences
     * must come before the setters. A test that needs another city, such as Kanpur, overrides the
     * city after this has run.
     */
    @Before
    public void chooseLucknow() {
        AppPreferences.INSTANCE.initAppPreferences(app());
        AppPreferences.INSTANCE.setCity("Lucknow");
        AppPreferences.INSTANCE.setEpaperId("101");
        AppPreferences.INSTANCE.setCitySelected(true);
    }

    /** Opens the side menu and taps the last visible item with the title (a child after its group). */
    private static void tapMenu(MainActivityCityApp main, String title) {
        // pickMenu returns before any answer arrives, so idle() is what lets the opened screen
        // receive its data before the caller asserts.
        pickMenu(main, title);
        idle();
    }

    /** Taps the menu item; its screen opens at once, but no answer has come yet. */
    private static void pickMenu(MainActivityCityApp main, String title) {
        // The drawer is opened through the header icon first; the list read below belongs to that
        // drawer.
        main.findViewById(R.id.iv_header_menu).performClick();
        ExpandableListView menu = main.findViewById(R.id.lv_menu);
        // Stays -1 when no row matches, which fails the assertion below. The loop never breaks, so
        // the last match wins: once a group is expanded, a child with the same title sits after it
        // and is the one chosen.
        int position = -1;
        for (int i = 0; i < menu.getCount(); i++) {
            Object item = menu.getItemAtPosition(i);
            // Each flat row is either a group (CategoryBean) or a child (SubCategoryBean); any
            // other item type would throw ClassCastException here.
            String titles = item instanceof CategoryBean ? ((CategoryBean) item).titles : ((SubCategoryBean) item).titles;
            if (title.equals(titles)) {
                position = i;
            }
        }
        assertTrue(title + " in the menu", position >= 0);
        // The click goes through the list's own item-click handling with the flat position and its
        // id; no row view is needed, so null is passed.
        menu.performItemClick(null, position, menu.getItemIdAtPosition(position));
        // Commits the fragment change at once, so shown() sees the new screen even without idle().
        main.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * The fragment in frame_main, the activity-level container that the menu replaces.
     */
    private static Fragment shown(MainActivityCityApp main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_main);
    }

    /**
     * The fragment nested in the home screen's frame_content_home. The tests call this only while
     * the tabbed home screen fills frame_main.
     */
    private static Fragment tab(MainActivityCityApp main) {
        return shown(main).getChildFragmentManager().findFragmentById(R.id.frame_content_home);
    }

    /**
     * The view behind id must be a TextView; its text comes back as a String.
     */
    private static String header(Activity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView in Robolectric has no row views until it is measured and laid out. With a
     * fixed width of 480 and an unspecified height, every row gets a view, so
     * findViewHolderForAdapterPosition finds the row to click.
     */
    private static void layOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rows.layout(0, 0, 480, rows.getMeasuredHeight());
    }

    /**
     * Gives the scroll view a fixed 480 by 800 box and scrolls it to its content's measured
     * height, which is the bottom. That is where the list asks for its next page, which arrives
     * during idle().
     */
    private static void scrollToEnd(View root, int scrollId) {
        NestedScrollView scroll = root.findViewById(scrollId);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 480, 800);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        idle();
    }

    /**
     * The weather header joins the condition and the temperature with " | ", for example "Partly
     * Cloudy | 33°C".
     */
    @Test
    public void mainScreenShowsCityWeatherAndTheFeed() {
        MainActivityCityApp main = launch(MainActivityCityApp.class);
        assertEquals("Lucknow", header(main, R.id.tv_header_city));
        assertEquals("Partly Cloudy | 33°C", header(main, R.id.tv_header_weather));
        assertTrue(tab(main) instanceof FragHome);
        RecyclerView feed = tab(main).getView().findViewById(R.id.recyclerview_home);
        assertTrue(feed.getAdapter().getItemCount() > 0);
    }

    /**
     * Tab clicks swap only the nested fragment, so tab() is read after each idle().
     */
    @Test
    public void eachTabOpensItsFragment() throws Exception {
        MainActivityCityApp main = launch(MainActivityCityApp.class);
        main.findViewById(R.id.button_citynews).performClick();
        idle();
        assertTrue(tab(main) instanceof FragCityNews);
        main.findViewById(R.id.button_citywall).performClick();
        idle();
        assertTrue(tab(main) instanceof FragCitywalls);
        // A tab click leaves isFromMenu false; opening the same screen from the menu sets it, as
        // menuItemsOpenWhatTheyName checks.
        assertFalse(MainActivityCityApp.isFromMenu);
        main.findViewById(R.id.button_home).performClick();
        idle();
        assertTrue(tab(main) instanceof FragHome);

        // Signed out, the profile tab and the new-post button ask to log in.
        main.findViewById(R.id.button_profile).performClick();
        // The login dialog is checked without idle(), and the tab stays FragHome because the click
        // is refused before any fragment change.
        assertTrue(shows(latestDialog().getWindow().getDecorView(), string(R.string.are_you_login)));
        assertTrue(tab(main) instanceof FragHome);

        // After signIn the same profile click goes through, and the new-post button starts
        // PopupActivity.
        signIn();
        main.findViewById(R.id.button_profile).performClick();
        idle();
        assertTrue(tab(main) instanceof FragProfile);
        main.findViewById(R.id.button_new).performClick();
        assertEquals(PopupActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * The first tap expands the City News group. The second tap matches the child row with the
     * same title, which comes later in the flat list, and that row opens the subcategory list.
     */
    @Test
    public void menuCategoryOpensItsListAndPagingAddsRows() {
        MainActivityCityApp main = launch(MainActivityCityApp.class);
        tapMenu(main, "City News");
        tapMenu(main, "City News");
        assertTrue(shown(main) instanceof SubCategoryfragment);
        // SUBCAT holds the title of the chosen subcategory.
        assertEquals("City News", MainActivityCityApp.SUBCAT);
        View list = shown(main).getView();
        assertEquals("City News", header(main, R.id.tv_event_subcat));
        RecyclerView rows = list.findViewById(R.id.lv_deal);
        // The first page holds 10 rows. Scrolling to the bottom appends the next page, for 11 in
        // all. onRefresh reloads from the first page, so the count drops back to 10.
        assertEquals(10, rows.getAdapter().getItemCount());
        scrollToEnd(list, R.id.nestedscroll);
        assertEquals(11, rows.getAdapter().getItemCount());
        ((SubCategoryfragment) shown(main)).onRefresh();
        idle();
        assertEquals(10, rows.getAdapter().getItemCount());
        layOut(rows);
        // The row at adapter position 1 opens NormalNewsActivity and passes its story id in
        // "newsid".
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent story = nextStarted();
        assertEquals(NormalNewsActivity.class.getName(), story.getComponent().getClassName());
        assertEquals("story-1", story.getStringExtra("newsid"));

        // Back leaves the menu screen for the tabs.
        main.onBackPressed();
        idle();
        assertTrue(shown(main) instanceof HomeScreenFragment2);
    }

    @Test
    public void menuItemsOpenWhatTheyName() {
        MainActivityCityApp main = launch(MainActivityCityApp.class);
        tapMenu(main, "City Wall");
        assertTrue(shown(main) instanceof FragCitywalls);
        // Opening City Wall through the menu sets isFromMenu, unlike the tab click in
        // eachTabOpensItsFragment.
        assertTrue(MainActivityCityApp.isFromMenu);
        tapMenu(main, "Privacy Policy");
        assertTrue(shown(main) instanceof PrivacyPolicyFragment);
        tapMenu(main, "Terms and Conditions");
        assertTrue(shown(main) instanceof TermConditionFragment);
        tapMenu(main, "E-Paper Reader");
        // The e-paper reader is a separate activity rather than a fragment, so it is checked
        // through the started intent.
        assertEquals(EPaperActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The e-paper keeps its editions in the action bar and hides the header texts.
        tapMenu(main, "E-Paper");
        assertTrue(shown(main) instanceof ePaperFragment);
        assertTrue(main.getSupportActionBar().isShowing());
        assertFalse(main.findViewById(R.id.tv_header_city).isShown());
        // Going back Home hides the action bar again and shows the header texts.
        tapMenu(main, "Home");
        assertTrue(shown(main) instanceof HomeScreenFragment2);
        assertFalse(main.getSupportActionBar().isShowing());
        assertTrue(main.findViewById(R.id.tv_header_city).isShown());
    }

    @Test
    public void menuIsCachedForAnOfflineStart() {
        launch(MainActivityCityApp.class);
        connected(false);
        MainActivityCityApp offline = Robolectric.buildActivity(MainActivityCityApp.class).setup().get();
        tapMenu(offline, "Weather");
        assertTrue(shown(offline) instanceof WetherDetailFragment);
    }

    @Test
    public void jobOpensItsDetailsAndReturnsTheLike() throws Exception {
        // Signs in before launching, so the like and the comment below go through without a login
        // dialog.
        signIn();
        MainActivityCityApp main = launch(MainActivityCityApp.class);
        tapMenu(main, "Jobs");
        assertTrue(shown(main) instanceof JobListFragment);
        View list = shown(main).getView();
        RecyclerView rows = list.findViewById(R.id.lv_jobs);
        // The Lucknow job list holds two rows.
        assertEquals(2, rows.getAdapter().getItemCount());
        layOut(rows);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = nextStarted();
        assertEquals(JobDetailsActivity.class.getName(), started.getComponent().getClassName());

        // The details screen is launched with the same intent the list started, so it sees exactly
        // the extras a real click would pass.
        JobDetailsActivity details = launch(JobDetailsActivity.class, started);
        assertEquals("Reporter wanted for the city desk", header(details, R.id.tv_news_title));
        assertTrue(shows(details.findViewById(R.id.ll_content), "Two years of experience"));
        details.findViewById(R.id.tv_like_story).performClick();
        idle();
        // The server keys feelings by item id and then by the user's email.
        assertEquals("like", serverState().getJSONObject("feelings").getJSONObject("job-1")
                .getJSONObject("asha@example.com").getString("feeling"));
        details.findViewById(R.id.btn_write_comment).performClick();
        EditText input = details.findViewById(R.id.et_reply);
        input.setText("Is it full time?");
        ((ViewGroup) input.getParent()).getChildAt(1).performClick();
        idle();
        assertTrue(serverState().getJSONArray("comments").toString().contains("Is it full time?"));
        assertEquals("(1)", header(details, R.id.tv_comment_count));
        ((ViewGroup) details.findViewById(R.id.tv_comment_count).getParent()).getChildAt(3).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("/page/job-1"));
        // Back returns result code 299 with the like count as an int, the comment count as a
        // String and the feeling, so the list can update its row.
        details.onBackPressed();
        assertEquals(299, shadowOf(details).getResultCode());
        assertEquals(1, shadowOf(details).getResultIntent().getIntExtra("like_count", 0));
        assertEquals("1", shadowOf(details).getResultIntent().getStringExtra("comment_count"));
        assertEquals("like", shadowOf(details).getResultIntent().getStringExtra("feeling"));
    }

    @Test
    public void jobsPageOnOnceTheNetworkIsBack() {
        MainActivityCityApp main = launch(MainActivityCityApp.class);
        tapMenu(main, "Jobs");
        View list = shown(main).getView();
        NestedScrollView scroll = list.findViewById(R.id.nestedscroll);
        // The scroll to the bottom while offline makes the page request fail.
        connected(false);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        idle();
        connected(true);
        // Scrolling back to the top and then to the bottom again makes the list ask for the same
        // page once more.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        // The next page is asked for: the bar at the bottom shows until it answers.
        assertEquals(View.VISIBLE, list.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void leavingJobsBeforeAnEmptyCityAnswersKeepsTheApp() {
        AppPreferences.INSTANCE.setCity("Kanpur");
        MainActivityCityApp main = launch(MainActivityCityApp.class);
        // pickMenu is called twice with no idle() in between, so the jobs request is still pending
        // when Home replaces the list. The idle() after the second call delivers that answer to a
        // screen that is no longer shown, and the app must stay on the home screen.
        pickMenu(main, "Jobs");
        pickMenu(main, "Home");
        idle();
        assertTrue(shown(main) instanceof HomeScreenFragment2);
    }

    @Test
    public void weatherScreenShowsTheForecastWithoutACache() {
        MainActivityCityApp main = launch(MainActivityCityApp.class);
        ((JalmeTroApplication) app()).setmWeatherBean(null);
        tapMenu(main, "Weather");
        View weather = shown(main).getView();
        assertEquals("33°C", header(main, R.id.tv_temp_now));
        assertEquals("Partly Cloudy", header(main, R.id.tv_weathertype));
        ListView forecast = weather.findViewById(R.id.lv_weather);
        // Five forecast days. The row at index 2 is built straight from the adapter, without any
        // layout.
        assertEquals(5, forecast.getAdapter().getCount());
        View row = forecast.getAdapter().getView(2, null, forecast);
        assertTrue(shows(row, "Rain"));
        assertTrue(shows(row, "31°C / 25°C"));
    }

    @Test
    public void changingCityChangesTheHeaderAndTheFeed() {
        // The splash screen is launched and its started intent is consumed, so the next
        // nextStarted() returns the intent started by the main screen.
        launch(SplashActivity.class);
        nextStarted();
        MainActivityCityApp main = launch(MainActivityCityApp.class);
        tapMenu(main, "Change City");
        assertEquals(SelectCityActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Choosing Change City starts SelectCityActivity and finishes the main screen.
        assertTrue(main.isFinishing());

        SelectCityActivity select = launch(SelectCityActivity.class);
        // The second city in the list is picked; the new main screen then shows Kanpur, its
        // weather and a single feed item.
        shadowOf((ListView) select.findViewById(R.id.lv_city)).performItemClick(1);
        assertEquals(MainActivityCityApp.class.getName(), nextStarted().getComponent().getClassName());
        MainActivityCityApp kanpur = launch(MainActivityCityApp.class);
        assertEquals("Kanpur", header(kanpur, R.id.tv_header_city));
        assertEquals("Sunny | 32°C", header(kanpur, R.id.tv_header_weather));
        RecyclerView feed = tab(kanpur).getView().findViewById(R.id.recyclerview_home);
        assertEquals(1, feed.getAdapter().getItemCount());
    }

    @Test
    public void pendingDeepLinkOpensItsStoryOrIsDropped() {
        // A pending link is stored in preferences before the activity is built. With content type
        // "story" the main screen starts the story, passing a URL ending in /api/story/ followed
        // by the id, and finishes itself.
        AppPreferences.INSTANCE.setFromBranch(true);
        AppPreferences.INSTANCE.setContentType("story");
        AppPreferences.INSTANCE.setContentId("story-1");
        // Built directly with buildActivity().setup(); the activity finishes itself during
        // start-up, which the isFinishing() check below confirms.
        MainActivityCityApp main = Robolectric.buildActivity(MainActivityCityApp.class).setup().get();
        Intent started = nextStarted();
        assertEquals(NormalNewsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("gcm_news_url").endsWith("/api/story/story-1"));
        assertEquals("from_gcm", started.getStringExtra("fromwhere"));
        assertTrue(main.isFinishing());

        // With any other content type no screen is started, the main screen stays open and the
        // pending flag is cleared.
        AppPreferences.INSTANCE.setContentType("others");
        main = launch(MainActivityCityApp.class);
        assertNull(nextStarted());
        assertFalse(main.isFinishing());
        assertFalse(AppPreferences.INSTANCE.isFromBranch());
    }
}
