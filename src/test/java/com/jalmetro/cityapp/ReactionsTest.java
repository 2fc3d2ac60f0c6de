/*
 * Robolectric tests of likes, comments, replies, reports, deletions, bookmarks and shares on the
 * detail, comment and reply screens. Each test launches a screen with explicit extras through
 * listing(), comments(), gallery() or its own intent, then acts with click() and send(). It checks
 * three things: the views, the JSON returned by serverState(), and the result each screen passes
 * back on back press. Those results use code 299 from a listing, 499 from the comments screen and
 * 1010 from the reply screen. row() lays out a list to reach its row views, and comment() finds a
 * server comment by its exact text.
 */
package com.jalmetro.cityapp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmetro.cityapp.SignUp.LoginActivity;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.CommentInnerData;
import com.jalmetro.cityapp.fragment.HomeScreenFragment2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 31-37: likes, comments, replies, reports, deletes, bookmarks and shares, against the
 * stand-in server.
 */
public class ReactionsTest extends AppTest {

    /** A listing opened from a feed row, as FragHome opens it. */
    private static ProductDetailsActivity listing() {
        // Matches the extras a feed row passes: zero likes and comments, no feeling, and list
        // position 3, which comes back in the result. The share link is built from the
        // cityapp.server system property.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
                .putExtra("newsid", "deal-1").putExtra("storytype", "deals-and-discounts")
                .putExtra("title", "Monsoon sale").putExtra("like_count", 0).putExtra("feeling", "")
                .putExtra("comment_count", "0").putExtra("position", 3)
                .putExtra("share_url", System.getProperty("cityapp.server") + "/page/deal-1");
        return launch(ProductDetailsActivity.class, intent);
    }

    private static CommentsActivity comments() {
        // comment_count 12 sets the header to "(12)", and position 2 is echoed in the result
        // intent. Here the count is an int, while the detail screens take it as a String.
        return launch(CommentsActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("NewsType", "story").putExtra("StoryId", "story-1").putExtra("comment_count", 12)
                .putExtra("position", 2));
    }

    private static void click(View view) {
        // Every click is followed by idle(), so server answers arrive before the caller asserts.
        view.performClick();
        idle();
    }

    /** Types the text and taps the send button next to the input. */
    private static void send(Activity activity, String text) {
        EditText input = activity.findViewById(R.id.et_reply);
        input.setText(text);
        // The send button is the second child of the input's parent.
        click(((ViewGroup) input.getParent()).getChildAt(1));
    }

    private static View row(Activity activity, int id, int position) {
        RecyclerView list = activity.findViewById(id);
        // MeasureSpec 0 is UNSPECIFIED, and the 1000 by 100000 layout box gives every row a view.
        // Because rows are laid out from the top, child index equals adapter position.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        return list.getChildAt(position);
    }

    private static JSONObject comment(String text) throws Exception {
        // Linear search of the server's comments by exact text. It returns the first match, or
        // null when none matches, which is how deletion is checked.
        JSONArray all = serverState().getJSONArray("comments");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("comment").equals(text)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject feelings() throws Exception {
        return serverState().getJSONObject("feelings");
    }

    private static boolean dialogShows(int text) {
        // Requires both that the latest dialog is still showing and that its window contains the
        // string, so a dismissed dialog no longer counts.
        return latestDialog().isShowing() && shows(latestDialog().getWindow().getDecorView(), string(text));
    }

    @Test
    public void likeFromAListRowCountsAtOnceAndReachesTheServer() throws Exception {
        signIn();
        AppPreferences.INSTANCE.setCity("Lucknow");
        MainActivityCityApp main = launch(MainActivityCityApp.class);
        HomeScreenFragment2 home = (HomeScreenFragment2) main.getSupportFragmentManager().findFragmentById(R.id.frame_main);
        RecyclerView list = home.fragHome.getView().findViewById(R.id.recyclerview_home);
        // Advances k to the first laid-out feed row that has a like button.
        int k = 0;
        while (list.getChildAt(k).findViewById(R.id.tv_like_story) == null) {
            k++;
        }
        TextView like = list.getChildAt(k).findViewById(R.id.tv_like_story);
        // The count is parsed from the row's text, so the expected value is relative, for example
        // 4 becomes 5.
        int before = Integer.parseInt(like.getText().toString());
        click(like);
        // The button is looked up again after the click, so the check reads whatever view the row
        // holds now.
        like = list.getChildAt(k).findViewById(R.id.tv_like_story);
        assertEquals(String.valueOf(before + 1), like.getText().toString());
        assertTrue(like.isSelected());
        JSONObject feelings = feelings();
        // Exactly one feeling is stored; its key is the liked item's id, read through
        // keys().next().
        assertEquals(1, feelings.length());
        assertEquals("like", feelings.getJSONObject(feelings.keys().next()).getJSONObject("asha@example.com").getString("feeling"));
    }

    @Test
    public void likeOnADetailScreenGoesBackToTheListRow() throws Exception {
        signIn();
        ProductDetailsActivity product = listing();
        TextView like = product.findViewById(R.id.tv_like_story);
        // Starting from 0, the like shows "1" and the button is marked selected.
        click(like);
        assertEquals("1", like.getText().toString());
        assertTrue(like.isSelected());
        assertEquals("like", feelings().getJSONObject("deal-1").getJSONObject("asha@example.com").getString("feeling"));
        product.onBackPressed();
        ShadowActivity shadow = shadowOf(product);
        // Code 299 carries the new like count, the feeling and the position 3 from the intent, so
        // the list can update the right row.
        assertEquals(299, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getIntExtra("like_count", -1));
        assertEquals("like", shadow.getResultIntent().getStringExtra("feeling"));
        assertEquals(3, shadow.getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void aRefusedLikeIsUndone() throws Exception {
        signIn();
        // An expired token makes the server refuse the like.
        AppPreferences.INSTANCE.setAccessToken("expired");
        ProductDetailsActivity product = listing();
        TextView like = product.findViewById(R.id.tv_like_story);
        // No idle() after the click, so the next checks see the count already raised before the
        // server answers.
        like.performClick();
        assertEquals("1", like.getText().toString());
        assertTrue(like.isSelected());
        // Once the refusal arrives, the count returns to 0, the selection is cleared and no
        // feeling is stored.
        idle();
        assertEquals("0", like.getText().toString());
        assertFalse(like.isSelected());
        assertEquals(0, feelings().length());
    }

    @Test
    public void signedOutALikeAsksToLogInAndGoesOnAfterSignIn() throws Exception {
        ProductDetailsActivity product = listing();
        TextView like = product.findViewById(R.id.tv_like_story);
        // Signed out, the like shows the login dialog and nothing reaches the server.
        click(like);
        assertTrue(dialogShows(R.string.are_you_login));
        assertEquals(0, feelings().length());
        click(latestDialog().findViewById(R.id.btn_yes));
        // Confirming starts LoginActivity for result with request code 1001.
        ShadowActivity.IntentForResult login = shadowOf(product).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1001, login.requestCode);

        signIn();
        // After sign-in, a RESULT_OK for that request lets the next like go through.
        shadowOf(product).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        click(like);
        assertEquals("1", like.getText().toString());
        assertEquals("like", feelings().getJSONObject("deal-1").getJSONObject("asha@example.com").getString("feeling"));
    }

    @Test
    public void commentsPageRefreshAndSendAndTheCountGoesBack() throws Exception {
        signIn();
        CommentsActivity screen = comments();
        TextView header = screen.findViewById(R.id.tv_header_comments);
        RecyclerView list = screen.findViewById(R.id.recyclerview_comments);
        assertEquals(string(R.string.comments) + " (12)", header.getText().toString());
        // The first page holds 10 comments; scrolling far past the bottom loads the remaining 2,
        // for 12.
        assertEquals(10, list.getAdapter().getItemCount());
        NestedScrollView scroll = screen.findViewById(R.id.nestedscroll);
        scroll.scrollTo(0, 100000);
        idle();
        assertEquals(12, list.getAdapter().getItemCount());

        send(screen, "See you on the first train");
        JSONObject sent = comment("See you on the first train");
        assertEquals("story-1", sent.getString("item"));
        assertEquals("user-1", sent.getString("user_id"));
        // Sending adds the comment to the list and raises the header count from 12 to 13.
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals(string(R.string.comments) + " (13)", header.getText().toString());

        screen.onRefresh();
        idle();
        // After a refresh the newest comment is the first row.
        assertTrue(shows(row(screen, R.id.recyclerview_comments, 0), "See you on the first train"));
        screen.onBackPressed();
        // Back returns code 499 with the count as the String "13" and the position 2 from the
        // intent.
        assertEquals(499, shadowOf(screen).getResultCode());
        assertEquals("13", shadowOf(screen).getResultIntent().getStringExtra("comment_count"));
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void aLoadMoreLostToTheNetworkLoadsOnTheNextScroll() throws Exception {
        signIn();
        CommentsActivity screen = comments();
        NestedScrollView scroll = screen.findViewById(R.id.nestedscroll);
        // With the network off, the load-more request fails: the error dialog shows and the
        // progress bar is hidden.
        network(false);
        scroll.scrollTo(0, 100000);
        idle();
        assertTrue(dialogShows(R.string.error_somethingwent));
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
        latestDialog().dismiss();
        network(true);
        // Back online, scrolling to the top and then down again makes the list ask for the lost
        // page, reaching 12.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        idle();
        assertEquals(12, ((RecyclerView) screen.findViewById(R.id.recyclerview_comments)).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        signIn();
        CommentsActivity screen = comments();
        int before = serverState().getJSONArray("comments").length();
        // A comment of spaces only is refused with a toast, and the server's comment count stays
        // as it was.
        send(screen, "   ");
        assertEquals(string(R.string.please_write_something), ShadowToast.getTextOfLatestToast());
        assertEquals(before, serverState().getJSONArray("comments").length());
    }

    @Test
    public void aCommentWrittenOnAStoryScreenShowsThere() throws Exception {
        signIn();
        NormalNewsActivity story = launch(NormalNewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NormalNewsActivity.class)
                .putExtra("newsid", "story-2").putExtra("detailurl", System.getProperty("cityapp.server") + "/api/story/story-2")
                .putExtra("comment_count", "0"));
        // The write-comment button opens the input that send() fills.
        click(story.findViewById(R.id.btn_write_comment));
        send(story, "Which roads are closed?");
        assertEquals("story-2", comment("Which roads are closed?").getString("item"));
        // The count starts from the "0" extra, so one sent comment shows "(1)" and appears as the
        // first row of lv_comment.
        assertEquals("(1)", ((TextView) story.findViewById(R.id.tv_comment_count)).getText().toString());
        assertTrue(shows(row(story, R.id.lv_comment, 0), "Which roads are closed?"));
    }

    @Test
    public void aReplyIsSentAndTheRepliesGoBackToTheComments() throws Exception {
        signIn();
        CommentsActivity screen = comments();
        // The second row is another user's comment with no replies yet, so its reply view is
        // hidden.
        View second = row(screen, R.id.recyclerview_comments, 1);
        assertEquals(View.GONE, second.findViewById(R.id.view_reply).getVisibility());
        click(second.findViewById(R.id.reply_first));
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // The reply screen is started for result with request code 1234.
        assertEquals(1234, started.requestCode);
        ReplyActivity reply = launch(ReplyActivity.class, started.intent);
        send(reply, "Me too");
        JSONObject sent = comment("Me too");
        // The reply's parent_id is the _id of the comment it answers.
        assertEquals(comment("Looking forward to the first ride.").getString("_id"), sent.getString("parent_id"));
        assertTrue(shows(row(reply, R.id.recyclerview_reply, 0), "Me too"));

        reply.onBackPressed();
        // Back returns code 1010 with the replies as a serializable list under "returnReply".
        assertEquals(1010, shadowOf(reply).getResultCode());
        ArrayList<CommentInnerData.Replies> replies = (ArrayList<CommentInnerData.Replies>)
                shadowOf(reply).getResultIntent().getSerializableExtra("returnReply");
        assertEquals("Me too", replies.get(0).comment);
        // Passing that result to the comments screen shows the reply view with a count of "(1)".
        shadowOf(screen).receiveResult(started.intent, 1010, shadowOf(reply).getResultIntent());
        second = row(screen, R.id.recyclerview_comments, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.view_reply).getVisibility());
        assertEquals("(1)", ((TextView) second.findViewById(R.id.tv_reply_count)).getText().toString());
    }

    @Test
    public void aReplyWithoutItsUserShowsNoOtherUsersName() {
        // The first reply has a user object; the second has only a user_id.
        CommentInnerData comment = new Gson().fromJson("{\"_id\":\"c-1\",\"comment\":\"Nice\",\"replies\":["
                + "{\"_id\":\"r-1\",\"comment\":\"Agreed\",\"user_id\":\"user-2\",\"user\":{\"first_name\":\"Ravi\",\"user_pic\":\"\"}},"
                + "{\"_id\":\"r-2\",\"comment\":\"Me too\",\"user_id\":\"user-3\"}]}", CommentInnerData.class);
        ReplyActivity reply = launch(ReplyActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReplyActivity.class)
                .putExtra("CommentData", comment).putExtra("numberReply", 2).putExtra("fromWhere", "view_reply"));
        View first = row(reply, R.id.recyclerview_reply, 0);
        RecyclerView list = reply.findViewById(R.id.recyclerview_reply);
        // The holder that showed the first reply is bound again to the second reply. It must show
        // the new text and none of the earlier reply's user name.
        rebind(list, list.getChildViewHolder(first), 1, 1);
        assertTrue(shows(first, "Me too"));
        assertFalse(shows(first, "Ravi"));
    }

    @Test
    public void aCommentIsReportedOnceAndThenSaysAlreadyReported() throws Exception {
        signIn();
        CommentsActivity screen = comments();
        View other = row(screen, R.id.recyclerview_comments, 1);
        // On another user's comment, delete is hidden and report is offered.
        assertEquals(View.GONE, other.findViewById(R.id.delete_comment).getVisibility());
        click(other.findViewById(R.id.report_comment));
        assertTrue(dialogShows(R.string.abuse_report_success));
        assertEquals(1, comment("Looking forward to the first ride.").getJSONArray("reports").length());
        latestDialog().dismiss();
        // A second report gets the already-reported dialog, and the server still holds one report.
        click(other.findViewById(R.id.report_comment));
        assertTrue(dialogShows(R.string.already_reported));
        assertEquals(1, comment("Looking forward to the first ride.").getJSONArray("reports").length());
    }

    @Test
    public void ownCommentIsDeletedAfterTheConfirmation() throws Exception {
        signIn();
        CommentsActivity screen = comments();
        View mine = row(screen, R.id.recyclerview_comments, 0);
        // On the user's own comment, report is hidden and delete is offered.
        assertEquals(View.GONE, mine.findViewById(R.id.report_comment).getVisibility());
        click(mine.findViewById(R.id.delete_comment));
        assertTrue(dialogShows(R.string.are_you_sure_to_delete));
        click(latestDialog().findViewById(R.id.btn_yes));
        assertNull(comment("Will the old bus route to the airport stay?"));
        // After confirming, the comment is gone from the server, the header drops from 12 to 11
        // and the first row no longer shows it.
        assertEquals(string(R.string.comments) + " (11)", ((TextView) screen.findViewById(R.id.tv_header_comments)).getText().toString());
        assertFalse(shows(row(screen, R.id.recyclerview_comments, 0), "Will the old bus route to the airport stay?"));
    }

    @Test
    public void aBookmarkedListingOpensBookmarkedAndIsUnbookmarked() throws Exception {
        signIn();
        click(listing().findViewById(R.id.iv_header_bookmark));
        JSONObject asha = serverState().getJSONObject("users").getJSONObject("asha@example.com");
        assertEquals("deal-1", asha.getJSONArray("bookmarks").getString(0));

        // A second listing screen for the same item opens with the selected bookmark icon.
        ImageView bookmark = listing().findViewById(R.id.iv_header_bookmark);
        assertEquals(R.mipmap.icon_bookmark_selected, shadowOf(bookmark.getDrawable()).getCreatedFromResId());
        // Clicking it again removes the bookmark both on the server and from the bookmark ids in
        // preferences.
        click(bookmark);
        asha = serverState().getJSONObject("users").getJSONObject("asha@example.com");
        assertEquals(0, asha.getJSONArray("bookmarks").length());
        assertFalse(AppPreferences.INSTANCE.getAllBookmarkIDs().contains("deal-1"));
    }

    @Test
    public void aListingOpenedFromTheBookmarksShowsItsCountsAndItsLikeReachesTheServer() throws Exception {
        signIn();
        click(listing().findViewById(R.id.tv_like_story));
        // Opened from bookmarks with only an id and "fromwhere", so the like count and feeling
        // come from the server rather than from the extras.
        ProductDetailsActivity product = launch(ProductDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProductDetailsActivity.class).putExtra("newsid", "deal-1").putExtra("fromwhere", "bookmark"));
        TextView like = product.findViewById(R.id.tv_like_story);
        assertEquals("1", like.getText().toString());
        assertTrue(like.isSelected());
        // Clicking an existing like takes it back: the count goes from 1 to 0 and the server
        // stores "dislike".
        click(like);
        assertEquals("0", like.getText().toString());
        assertEquals("dislike", feelings().getJSONObject("deal-1").getJSONObject("asha@example.com").getString("feeling"));
    }

    private static GalleryNewsActivity gallery() {
        return launch(GalleryNewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), GalleryNewsActivity.class)
                .putExtra("newsid", "gallery-1").putExtra("detailurl", System.getProperty("cityapp.server") + "/api/story/gallery-1"));
    }

    @Test
    public void galleryHeaderBookmarksAndSharesTheStory() throws Exception {
        signIn();
        String server = System.getProperty("cityapp.server");
        GalleryNewsActivity gallery = gallery();
        // Bookmarking works as on a listing: first added, then shown as selected in a new screen,
        // then removed.
        click(gallery.findViewById(R.id.iv_header_bookmark));
        JSONObject asha = serverState().getJSONObject("users").getJSONObject("asha@example.com");
        assertEquals("gallery-1", asha.getJSONArray("bookmarks").getString(0));

        ImageView bookmark = gallery().findViewById(R.id.iv_header_bookmark);
        assertEquals(R.mipmap.icon_bookmark_selected, shadowOf(bookmark.getDrawable()).getCreatedFromResId());
        click(bookmark);
        asha = serverState().getJSONObject("users").getJSONObject("asha@example.com");
        assertEquals(0, asha.getJSONArray("bookmarks").length());

        // The share text carries both the page link and the story title.
        click(gallery.findViewById(R.id.iv_header_share));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(server + "/page/gallery-1"));
        assertTrue(text, text.contains("In pictures: the spring flower show"));
    }

    @Test
    public void aGalleryWhoseDetailsDidNotArriveSharesTheLinkItWasOpenedWith() throws Exception {
        String link = System.getProperty("cityapp.server") + "/page/gallery-1";
        // Offline, the details never arrive and the error dialog shows.
        network(false);
        GalleryNewsActivity gallery = launch(GalleryNewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), GalleryNewsActivity.class)
                .putExtra("newsid", "gallery-1").putExtra("detailurl", System.getProperty("cityapp.server") + "/api/story/gallery-1")
                .putExtra("share_url", "In pictures: the spring flower show\n" + link));
        assertTrue(dialogShows(R.string.error_somethingwent));
        latestDialog().dismiss();
        // The share still works, using the "share_url" text the screen was opened with.
        click(gallery.findViewById(R.id.iv_header_share));
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(link));
    }
}
