/*
 * Checks the e-paper in two places. One is the viewer fragment placed in the main screen, paged
 * with left and right arrows and a page counter. The other is EPaperActivity, the reader, with
 * city and supplement spinners, next and previous buttons, thumbnails, a date picker, sharing, and
 * links that open one page. Page images load off the main thread, so waitFor polls with sleeps and
 * idles, and page reads the url argument of the visible EPaperFragment once its image is set. A
 * system property set before each test and cleared after it makes spinners fire as on a device.
 */
package com.jalmetro.cityapp;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalmetro.cityapp.Epaper.EPaperActivity;
import com.jalmetro.cityapp.Epaper.EPaperConstants;
import com.jalmetro.cityapp.Epaper.EPaperFragment;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.fragment.ePaperFragment;
import com.jalmetro.cityapp.widget.TouchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 46 and 47: the e-paper viewer in the main screen and the e-paper reader.
 */
public class EPaperTest extends AppTest {

    /**
     * Today's date as yyyyMMdd, computed once when the class loads; the reader opens on today, so
     * expected page paths contain it.
     */
    private static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());

    @Before
    public void frameworkSpinners() {
        // As on a device, a spinner calls its listener when its selection changes, not on every
        // setSelection (the reader calls setSelection from its listeners).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Page images load on the image libraries' own threads: waits until done holds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 50 times at 100 ms, about five seconds, idling the main looper after each
        // sleep so results posted back from loader threads get run; on timeout it returns quietly
        // and leaves the caller's assert to fail.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The address (after the server) of the reader's page on screen, once its image is shown. */
    private static String page(EPaperActivity reader) throws InterruptedException {
        // A one-element array lets the lambda hand its result out, since a lambda may only capture
        // effectively final locals.
        String[] shown = new String[1];
        waitFor(() -> {
            for (Fragment f : reader.getSupportFragmentManager().getFragments()) {
                // Only the fragment with its user-visible hint set counts, because the pager keeps
                // neighbouring pages alive, and it counts only once its ImageView holds a
                // drawable.
                if (f instanceof EPaperFragment && f.getUserVisibleHint() && ((ImageView) f.getView().findViewById(R.id.imgEPaper)).getDrawable() != null) {
                    // The url argument begins with the server address held in the cityapp.server
                    // property; cutting that prefix leaves the path, such as
                    // /epaper/<city>/<date>/main/01/hdimage.jpg.
                    shown[0] = f.getArguments().getString("url").substring(System.getProperty("cityapp.server").length());
                    return true;
                }
            }
            return false;
        });
        // Stays null if no page showed in time, so the caller's equality check fails.
        return shown[0];
    }

    private static void click(EPaperActivity reader, int id) {
        reader.findViewById(id).performClick();
        idle();
    }

    @Test
    public void viewerShowsTheFirstPageAndPagesOnWhilePagesExist() throws Exception {
        AppPreferences.INSTANCE.setEpaperId("103");  // as choosing Varanasi (4 pages) stores it
        MainActivityCityApp main = launch(MainActivityCityApp.class);
        // Putting the viewer straight into frame_main skips whatever navigation would normally
        // open it.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame_main, new ePaperFragment()).commit();
        idle();
        View right = main.findViewById(R.id.iv_imageright);
        View left = main.findViewById(R.id.iv_imageleft);
        // Waiting on the counter text lets the asynchronous first load finish before its image is
        // examined.
        waitFor(() -> text(main, R.id.tv_count).equals("1"));
        assertEquals("1", text(main, R.id.tv_count));
        TouchView image = main.findViewById(R.id.iv_epaper);
        // The first page's image must be 120 pixels wide, and its top-left pixel is kept to prove
        // later that another page's image replaced it.
        assertEquals(120, image.getDrawable().getIntrinsicWidth());
        int firstPage = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
        assertEquals(View.GONE, left.getVisibility());

        // For pages 2 to 4 each right tap must bring the counter to n and show the left arrow;
        // shown is a fresh local on each pass so the lambda can capture it.
        for (int n = 2; n <= 4; n++) {
            right.performClick();
            String shown = "" + n;
            waitFor(() -> text(main, R.id.tv_count).equals(shown));
            assertEquals(shown, text(main, R.id.tv_count));
            assertEquals(View.VISIBLE, left.getVisibility());
        }
        assertTrue(firstPage != ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
        right.performClick();  // there is no page 5: the arrow goes and page 4 stays
        idle();
        assertEquals(View.GONE, right.getVisibility());
        assertEquals("4", text(main, R.id.tv_count));
        left.performClick();
        waitFor(() -> text(main, R.id.tv_count).equals("3"));
        assertEquals("3", text(main, R.id.tv_count));
    }

    @Test
    public void readerOpensOnTheCityAndTurnsThumbnailsAndSharesPages() throws Exception {
        AppPreferences.INSTANCE.setEpaperSlug("kanpur");  // as choosing Kanpur stores it
        EPaperActivity reader = launch(EPaperActivity.class);
        // The reader opens with a coach-mark dialog over it, and a tap on its master view must
        // dismiss it before the page is read.
        Dialog coachMark = latestDialog();
        assertTrue(coachMark.isShowing());
        coachMark.findViewById(R.id.coach_mark_master_view).performClick();
        assertFalse(coachMark.isShowing());
        assertEquals("/epaper/kanpur/" + TODAY + "/main/01/hdimage.jpg", page(reader));
        assertEquals("Kanpur", text(reader, R.id.tvCity));
        // The total-pages label holds " of 6" with its leading space, meant to follow the page
        // number.
        assertEquals(" of 6", text(reader, R.id.tvTotalPages));

        ((Spinner) reader.findViewById(R.id.epapersupplement)).setSelection(1);
        idle();
        assertEquals("My City", text(reader, R.id.tvSupplement));
        assertEquals("/epaper/kanpur/" + TODAY + "/my-city/01/hdimage.jpg", page(reader));
        click(reader, R.id.rlNext);
        assertEquals("/epaper/kanpur/" + TODAY + "/my-city/02/hdimage.jpg", page(reader));
        assertEquals("2", text(reader, R.id.tvPageNo));
        // Next on the last page of this two-page supplement keeps the page and only toasts.
        click(reader, R.id.rlNext);
        assertEquals("This is the last page.", ShadowToast.getTextOfLatestToast());
        click(reader, R.id.rlPrevious);
        assertEquals("/epaper/kanpur/" + TODAY + "/my-city/01/hdimage.jpg", page(reader));

        // View all shows the thumbnail strip with one child per page; tapping the second thumbnail
        // hides the strip and jumps to page 02.
        click(reader, R.id.rlViewAll);
        RecyclerView thumbnails = reader.findViewById(R.id.thumbnailRecycler);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.rlThumbnail).getVisibility());
        assertEquals(2, thumbnails.getChildCount());
        assertEquals("2", ((TextView) thumbnails.getChildAt(1).findViewById(R.id.tvPage)).getText().toString());
        thumbnails.getChildAt(1).findViewById(R.id.imgThumbnail).performClick();
        idle();
        assertEquals(View.GONE, reader.findViewById(R.id.rlThumbnail).getVisibility());
        assertEquals("/epaper/kanpur/" + TODAY + "/my-city/02/hdimage.jpg", page(reader));

        click(reader, R.id.rlShare);
        // Share starts a chooser whose wrapped EXTRA_INTENT carries the public page link: base
        // URL, city, supplement slug, date, page number, then the format and ed_code parameters.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(EPaperConstants.EPAPER_PUBLIC_URL + "kanpur/my-city/" + TODAY + "/02.html?format=img&ed_code=kanpur",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pageLinkOpensTheReaderOnThatPage() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://epaper.newsdaily.example/lucknow/compact/20191027/02.html?format=img&ed_code=lucknow"));
        // The manifest must route such a page link to EPaperActivity, which the package manager
        // confirms before the link is launched.
        assertEquals(EPaperActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        EPaperActivity reader = launch(EPaperActivity.class, link);
        // The path's city, supplement, date and page choose the page, and a link naming the
        // compact supplement opens page 02 of the select supplement.
        assertEquals("/epaper/lucknow/20191027/select/02/hdimage.jpg", page(reader));
        assertEquals("Lucknow", text(reader, R.id.tvCity));
        assertEquals("Select", text(reader, R.id.tvSupplement));
        // The date label shows only the day of the month.
        assertEquals("27", text(reader, R.id.tvDate));

        // Kanpur is not the first city in the list, so the reader moves its city spinner there.
        reader = launch(EPaperActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://epaper.newsdaily.example/kanpur/my-city/20191027/02.html")));
        // This link has no query, yet the shared link adds format and ed_code, so the share text
        // is built from the page shown rather than copied from the incoming URL.
        assertEquals("/epaper/kanpur/20191027/my-city/02/hdimage.jpg", page(reader));
        click(reader, R.id.rlShare);
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(EPaperConstants.EPAPER_PUBLIC_URL + "kanpur/my-city/20191027/02.html?format=img&ed_code=kanpur",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Opens the calendar, sets the dialog to the date and confirms with its positive button; month
     * counts from zero as in DatePicker, so 9 means October.
     */
    private static void pickDate(EPaperActivity reader, int year, int month, int day) {
        click(reader, R.id.rlCalendar);
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void pickedDateShowsItsEditionOrSaysThereIsNone() throws Exception {
        EPaperActivity reader = launch(EPaperActivity.class);
        assertEquals("/epaper/lucknow/" + TODAY + "/main/01/hdimage.jpg", page(reader));
        pickDate(reader, 2019, 9, 27);
        assertEquals("/epaper/lucknow/20191027/main/01/hdimage.jpg", page(reader));
        assertEquals("27", text(reader, R.id.tvDate));

        pickDate(reader, 2019, 9, 28);  // no paper that day
        // A date without an edition only toasts, and the page of the earlier date stays on screen.
        assertEquals("Today's Epaper Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals("/epaper/lucknow/20191027/main/01/hdimage.jpg", page(reader));
    }
}
