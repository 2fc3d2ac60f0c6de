/*
 * Covers the home feed and City News tabs of the main screen, the detail screens their rows open,
 * and entries from notifications and Branch links that pass through the splash and city-selection
 * screens. tab launches the main activity and returns a tab's child fragment by tag, switching to
 * City News through its button when asked. list, row and open find a RecyclerView, a row by its
 * shown title, and the intent its click starts, which the test then launches itself. Paging is
 * driven by scrolling the nested scroll view to its end, and row reuse by rebinding view holders
 * at chosen positions.
 */
package com.jalmetro.cityapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.QuizData;
import com.jalmetro.cityapp.fragment.FragCityNews;
import com.jalmetro.cityapp.fragment.FragHome;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.time.Duration;

import io.branch.referral.Branch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 22 to 30: the home feed and City News, and the story, gallery, video, listing, citizen
 * post, contest and profile screens opened from them; jobs 3 and 27: a story or a listing opened
 * from a notification.
 */
public class HomeFeedTest extends AppTest {

    @Before
    public void chooseCity() {
        // Preferences are initialised against the Robolectric application before the setters run,
        // so every tab opens with a city already chosen.
        AppPreferences.INSTANCE.initAppPreferences(RuntimeEnvironment.getApplication());
        AppPreferences.INSTANCE.setCity("Lucknow");
        AppPreferences.INSTANCE.setCitySelected(true);
    }

    private static Fragment tab(String tag) {
        // Each call launches a new main activity, so a test that calls tab twice works with two
        // separate screens.
        MainActivityCityApp main = launch(MainActivityCityApp.class);
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.frame_main);
        // Home is the tab shown at start; for any other tag the City News button is clicked and
        // the looper idled so the child fragment exists before the lookup, which returns null for
        // an unknown tag.
        if (!tag.equals("Home")) {
            tabs.getView().findViewById(R.id.button_citynews).performClick();
            idle();
        }
        return tabs.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static RecyclerView list(Fragment fragment, int id) {
        return (RecyclerView) fragment.getView().findViewById(id);
    }

    private static View row(RecyclerView list, String title) {
        // Only attached children are searched, so a title whose row is not laid out yet is
        // reported as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps the row showing the title and answers the screen it starts. */
    private static Intent open(RecyclerView list, String title) {
        // Robolectric records started activities instead of creating them, so the intent is
        // returned for the test to launch.
        row(list, title).performClick();
        idle();
        return nextStarted();
    }

    private static View screen(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static void scrollToEnd(Fragment fragment) {
        NestedScrollView scroll = (NestedScrollView) fragment.getView().findViewById(R.id.nestedscroll);
        // Scrolling to the measured height of the scroll view's only child reaches the bottom,
        // which the tests use to make a list load its next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        idle();
    }

    @Test
    public void homeShowsStripFeedAndBannersLoadsMoreAndRefreshes() {
        FragHome home = (FragHome) tab("Home");
        RecyclerView strip = list(home, R.id.recyclerview2_home);
        RecyclerView feed = list(home, R.id.recyclerview_home);
        assertEquals(11, strip.getAdapter().getItemCount());
        assertTrue(shows(strip, "Live: city council budget session"));
        assertEquals(20, feed.getAdapter().getItemCount());
        assertTrue(shows(feed, "Pothole on station road"));
        assertTrue(shows(feed, "In pictures: the spring flower show"));
        assertTrue(shows(feed, "Reporter wanted for the city desk"));
        ViewPager banners = (ViewPager) home.getView().findViewById(R.id.banner_pager);
        assertEquals(4, banners.getAdapter().getCount());
        assertTrue(shows(banners, "Monsoon Selfie Contest"));

        scrollToEnd(home);
        assertEquals(40, feed.getAdapter().getItemCount());
        assertTrue(shows(feed, "City General Hospital"));
        scrollToEnd(home);
        assertEquals(42, feed.getAdapter().getItemCount());
        home.onRefresh();
        idle();
        assertEquals(20, feed.getAdapter().getItemCount());
    }

    @Test
    public void homeWithoutBannersShowsItsFeed() throws Exception {
        // The control payload sets contests to 0, so the banner pager is empty, yet the feed must
        // still fill with 20 rows.
        control("{\"contests\": 0}");
        FragHome home = (FragHome) tab("Home");
        assertEquals(0, ((ViewPager) home.getView().findViewById(R.id.banner_pager)).getAdapter().getCount());
        assertEquals(20, list(home, R.id.recyclerview_home).getAdapter().getItemCount());
    }

    @Test
    public void aStripStorysCountsGoBackToTheStripNotToAFeedRow() {
        FragHome home = (FragHome) tab("Home");
        RecyclerView strip = list(home, R.id.recyclerview2_home);
        strip.getChildAt(0).performClick();
        idle();
        Intent story = shadowOf(home.getActivity()).getNextStartedActivityForResult().intent;
        shadowOf(home.getActivity()).receiveResult(story, 299, new Intent().putExtra("like_count", 99)
                .putExtra("feeling", "like").putExtra("comment_count", "7").putExtra("position", 0));
        idle();
        assertFalse(shows(list(home, R.id.recyclerview_home), "99"));
        strip.getChildAt(0).performClick();
        idle();
        assertEquals(99, nextStarted().getIntExtra("like_count", 0));
    }

    @Test
    public void cityNewsListsPagesAndKeepsAVideoRowsLikeAfterPlaying() throws Exception {
        signIn();
        FragCityNews news = (FragCityNews) tab("City News");
        RecyclerView rows = list(news, R.id.recyclerview_city);
        // City News starts with 10 rows and gains one more after scrolling to the end.
        assertEquals(10, rows.getAdapter().getItemCount());
        scrollToEnd(news);
        assertEquals(11, rows.getAdapter().getItemCount());

        View video = row(rows, "Watch: monsoon clouds over the river front");
        // The video row is liked in the list and then opened, and the player must show the like as
        // selected.
        video.findViewById(R.id.tv_like_video).performClick();
        idle();
        Intent intent = open(rows, "Watch: monsoon clouds over the river front");
        PlayActivity play = launch(PlayActivity.class, intent);
        assertTrue(play.findViewById(R.id.tv_like_story).isSelected());
        play.onBackPressed();
        // After back, the player's own result code and intent are delivered by hand to the list's
        // activity, and the row must still show as liked.
        shadowOf(news.getActivity()).receiveResult(intent, shadowOf(play).getResultCode(), shadowOf(play).getResultIntent());
        idle();
        assertTrue(row(rows, "Watch: monsoon clouds").findViewById(R.id.tv_like_video).isSelected());
    }

    /** Lays the whole horizontal strip out, as scrolling through it would. */
    private static RecyclerView wide(RecyclerView strip) {
        // Measures and lays the strip out at 100000 by 1000 pixels, wide enough for its items to
        // become attached children so holder can find any title in it.
        strip.measure(View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 100000, 1000);
        return strip;
    }

    /** Whether the row of a story without a picture shows the picture once reused for a story with one. */
    private static boolean pictureShowsWhenReused(RecyclerView list, int picture) {
        // The row of the story without a picture must start with the picture gone; it is then
        // rebound in place to the position of a story that has one, both position arguments the
        // same.
        RecyclerView.ViewHolder row = holder(list, "Water supply cut in old city");
        assertEquals(View.GONE, row.itemView.findViewById(picture).getVisibility());
        int other = holder(list, "City schools reopen").getAdapterPosition();
        rebind(list, row, other, other);
        // True only when binding turns the picture view visible again, which a row that keeps its
        // old visibility would fail.
        return row.itemView.findViewById(picture).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aRowWithoutAPictureShowsThePictureOfTheStoryItIsReusedFor() {
        Fragment home = tab("Home");
        assertTrue(pictureShowsWhenReused(wide(list(home, R.id.recyclerview2_home)), R.id.iv_dp_custom));
        assertTrue(pictureShowsWhenReused(list(home, R.id.recyclerview_home), R.id.iv_dp_story));
        assertTrue(pictureShowsWhenReused(list(tab("City News"), R.id.recyclerview_city), R.id.iv_dp_story));
    }

    @Test
    public void rowsBindByTheirOwnLayoutWhateverRowTheListAskedAbout() {
        RecyclerView feed = list(tab("Home"), R.id.recyclerview_home);
        RecyclerView.Adapter<?> adapter = feed.getAdapter();
        int story = holder(feed, "City schools reopen").getAdapterPosition();
        RecyclerView.ViewHolder post = holder(feed, "Pothole on station road");
        // The post's holder is rebound at the post's own position with the story's position as the
        // other argument, and it must still show the post.
        rebind(feed, post, post.getAdapterPosition(), story);
        assertTrue(shows(post.itemView, "Pothole on station road"));

        int job = holder(feed, "Reporter wanted").getAdapterPosition();
        int jobType = adapter.getItemViewType(job);
        // The story's view type is asked for last, just before a holder of the job's type is
        // created and bound at the job's position; the job row must still show the job's title.
        adapter.getItemViewType(story);
        RecyclerView.ViewHolder jobRow = adapter.createViewHolder(feed, jobType);
        rebind(feed, jobRow, job, job);
        assertTrue(shows(jobRow.itemView, "Reporter wanted for the city desk"));

        RecyclerView news = list(tab("City News"), R.id.recyclerview_city);
        RecyclerView.ViewHolder video = holder(news, "Watch: monsoon clouds");
        // The same check on City News: the video holder, rebound at its own position with the
        // story's as the other argument, must still show the video title.
        rebind(news, video, video.getAdapterPosition(), holder(news, "City schools reopen").getAdapterPosition());
        assertTrue(shows(video.itemView, "Watch: monsoon clouds over the river front"));
    }

    @Test
    public void cityNewsPagesOnOnceTheNetworkIsBack() {
        FragCityNews news = (FragCityNews) tab("City News");
        RecyclerView rows = list(news, R.id.recyclerview_city);
        // With the network off, scrolling to the end loads nothing.
        connected(false);
        scrollToEnd(news);
        assertEquals(10, rows.getAdapter().getItemCount());
        connected(true);
        // View.scrollTo reports a change only when the position moves, so the list is first
        // scrolled to the top to make the second scroll to the end count.
        news.getView().findViewById(R.id.nestedscroll).scrollTo(0, 0);
        scrollToEnd(news);
        assertEquals(11, rows.getAdapter().getItemCount());
    }

    @Test
    public void feedStoryRowOpensThatStory() {
        RecyclerView feed = list(tab("Home"), R.id.recyclerview_home);
        Intent intent = open(feed, "The last lantern makers of the old market");
        // The detail URL extra ends with the story's API path, and the launched story screen must
        // show its headline and body.
        assertTrue(intent.getStringExtra("detailurl").endsWith("/api/story/feature-1"));
        NormalNewsActivity story = launch(NormalNewsActivity.class, intent);
        assertTrue(shows(screen(story), "The last lantern makers of the old market"));
        assertTrue(shows(screen(story), "Three families still make brass lanterns by hand."));
    }

    @Test
    public void galleryPagesMoveWithTheArrows() {
        RecyclerView feed = list(tab("Home"), R.id.recyclerview_home);
        GalleryNewsActivity gallery = launch(GalleryNewsActivity.class, open(feed, "In pictures: the spring flower show"));
        ViewPager pages = (ViewPager) gallery.findViewById(R.id.fragment_composite_central_pager);
        // The gallery has three pages; the right arrow moves to index 1, shows that page's
        // caption, and brings up the left arrow.
        assertEquals(3, pages.getAdapter().getCount());
        assertTrue(shows(screen(gallery), "Roses in the main hall."));
        gallery.findViewById(R.id.iv_imageright).performClick();
        idle();
        assertEquals(1, pages.getCurrentItem());
        assertTrue(shows(screen(gallery), "Marigold carpets at the entrance."));
        assertTrue(gallery.findViewById(R.id.iv_imageleft).isShown());
    }

    @Test
    public void videoRowPlaysItsVideoUrl() {
        RecyclerView feed = list(tab("Home"), R.id.recyclerview_home);
        PlayActivity play = launch(PlayActivity.class, open(feed, "Watch: monsoon clouds over the river front"));
        WebView web = (WebView) play.findViewById(R.id.web_view);
        // The player loads the video's page from the server with client=android added.
        assertEquals(System.getProperty("cityapp.server") + "/page/video-1?client=android", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void listingShowsItsFields() {
        RecyclerView feed = list(tab("Home"), R.id.recyclerview_home);
        ProductDetailsActivity listing = launch(ProductDetailsActivity.class, open(feed, "Monsoon sale at the central mall"));
        View page = screen(listing);
        // Title, address, phone, price and discount of the listing must each appear on its page.
        assertTrue(shows(page, "Monsoon sale at the central mall"));
        assertTrue(shows(page, "Main Road, Lucknow"));
        assertTrue(shows(page, "+91 522 40"));
        assertTrue(shows(page, "999"));
        assertTrue(shows(page, "40%"));
    }

    @Test
    public void ugcPostShowsItsMediaAndTextAndOpensThePostersProfile() {
        RecyclerView feed = list(tab("Home"), R.id.recyclerview_home);
        NewUgcdetailActivity post = launch(NewUgcdetailActivity.class, open(feed, "Pothole on station road"));
        assertTrue(shows(screen(post), "Pothole on station road"));
        assertTrue(shows(screen(post), "A deep pothole near the bus stop"));
        assertTrue(shows(screen(post), "Ravi"));
        // The post's media comes first in ll_content, as an ImageView.
        assertTrue(((LinearLayout) post.findViewById(R.id.ll_content)).getChildAt(0) instanceof ImageView);

        // The poster's avatar in the feed row, not in the post screen, opens the profile.
        row(feed, "Pothole on station road").findViewById(R.id.user_profile).performClick();
        idle();
        UserProfileActivity profile = launch(UserProfileActivity.class, nextStarted());
        assertTrue(shows(screen(profile), "Ravi"));
    }

    @Test
    public void bannerOpensItsContestScreen() throws Exception {
        signIn();
        ViewPager banners = (ViewPager) tab("Home").getView().findViewById(R.id.banner_pager);
        // Child 0 is the first banner while the pager sits on item 0; its intent must name the
        // image contest activity and carry a QuizData extra with the contest's slug.
        banners.getChildAt(0).performClick();
        idle();
        Intent contest = nextStarted();
        assertEquals(NormalImageContestActivity.class.getName(), contest.getComponent().getClassName());
        assertEquals("monsoon-selfie", ((QuizData) contest.getSerializableExtra("data")).slug);
    }

    /**
     * Starts the app from the launcher intent and follows it to its next screen. On a device that
     * screen starts at once; here Branch answers its unreachable server only later, with an error
     * that drops any pending link, so the clock is moved just past the splash's own work.
     */
    private static Intent splash(Intent launcher) {
        // setup runs the splash through create, start and resume, and idleFor then moves the main
        // looper clock on by one second, running the posts due within it.
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return nextStarted();
    }

    @Test
    public void notificationLaunchEndsOnTheStory() throws Exception {
        signIn();
        // With the city choice cleared, a notification launch lands on SelectCityActivity first,
        // and that screen must pass on to the story named by storyType and storyId.
        AppPreferences.INSTANCE.setCitySelected(false);
        Intent city = splash(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("fromwhere", "from_gcm").putExtra("storyType", "story").putExtra("storyId", "story-2"));
        assertEquals(SelectCityActivity.class.getName(), city.getComponent().getClassName());
        launch(SelectCityActivity.class, city);
        NormalNewsActivity story = launch(NormalNewsActivity.class, nextStarted());
        assertTrue(shows(screen(story), "City schools reopen after summer break"));
        assertTrue(shows(screen(story), "Classes resume on Monday"));
        // Back from the story returns to city selection, and the Branch flag must stay false.
        story.onBackPressed();
        assertEquals(SelectCityActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(AppPreferences.INSTANCE.isFromBranch());

        // The Branch preferences are set by hand; with content type story and a gallery id, city
        // selection opens the story screen, which must hand on to the gallery, where share starts
        // a chooser.
        AppPreferences.INSTANCE.setFromBranch(true);
        AppPreferences.INSTANCE.setContentType("story");
        AppPreferences.INSTANCE.setContentId("gallery-1");
        launch(SelectCityActivity.class);
        launch(NormalNewsActivity.class, nextStarted());
        GalleryNewsActivity gallery = launch(GalleryNewsActivity.class, nextStarted());
        assertEquals(3, ((ViewPager) gallery.findViewById(R.id.fragment_composite_central_pager)).getAdapter().getCount());
        gallery.findViewById(R.id.iv_header_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());

        AppPreferences.INSTANCE.setFromBranch(true);
        AppPreferences.INSTANCE.setContentType("story");
        // The same path with a video id must end on the player loading that video's page.
        AppPreferences.INSTANCE.setContentId("video-1");
        launch(SelectCityActivity.class);
        launch(NormalNewsActivity.class, nextStarted());
        PlayActivity play = launch(PlayActivity.class, nextStarted());
        WebView web = (WebView) play.findViewById(R.id.web_view);
        assertEquals(System.getProperty("cityapp.server") + "/page/video-1?client=android", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void branchLinkOpensItsListingAndAPostLinkItsPost() throws Exception {
        // The splash's first inner class, cast to the Branch init listener, is built by reflection
        // and given an empty referral object and no error, as Branch would call it; the referrer
        // extra names listing deal-1, which city selection must then open.
        AppPreferences.INSTANCE.setCitySelected(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SplashActivity.class).putExtra("market_referrer", "content_type=L&content_id=deal-1")).get();
        // What Branch hands the splash's listener after a session opens.
        Constructor<?> listener = Class.forName(SplashActivity.class.getName() + "$1").getDeclaredConstructor(SplashActivity.class);
        listener.setAccessible(true);
        ((Branch.BranchReferralInitListener) listener.newInstance(splash)).onInitFinished(new JSONObject(), null);
        launch(SelectCityActivity.class);
        Intent link = nextStarted();
        ProductDetailsActivity listing = launch(ProductDetailsActivity.class, link);
        assertTrue(shows(screen(listing), "Monsoon sale at the central mall"));
        assertTrue(shows(screen(listing), "Main Road, Lucknow"));

        // Relaunching the listing screen with its detail URL pointed at a complaint id must make
        // it start the post screen, which shows the complaint and the file-a-complaint string.
        launch(ProductDetailsActivity.class, link.putExtra("detailurl", link.getStringExtra("detailurl").replace("deal-1", "complaint-1")));
        NewUgcdetailActivity post = launch(NewUgcdetailActivity.class, nextStarted());
        assertTrue(shows(screen(post), "Street lights on the main lane of sector 5"));
        assertTrue(shows(screen(post), string(R.string.file_a_complain)));

        // Pointed at a job id, the listing screen must start JobDetailsActivity with the job's
        // title as an extra.
        launch(ProductDetailsActivity.class, link.putExtra("detailurl", link.getStringExtra("detailurl").replace("complaint-1", "job-1")));
        Intent job = nextStarted();
        assertEquals(JobDetailsActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("Reporter wanted for the city desk", job.getStringExtra("title"));
    }

    @Test
    public void branchLinkWithAnEmptyIdOpensNothing() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SplashActivity.class).putExtra("market_referrer", "content_type=L&content_id=")).get();
        Constructor<?> listener = Class.forName(SplashActivity.class.getName() + "$1").getDeclaredConstructor(SplashActivity.class);
        listener.setAccessible(true);
        ((Branch.BranchReferralInitListener) listener.newInstance(splash)).onInitFinished(new JSONObject(), null);
        assertFalse(AppPreferences.INSTANCE.isFromBranch());
    }
}
