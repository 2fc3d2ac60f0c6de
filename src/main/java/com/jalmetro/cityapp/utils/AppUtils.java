/*
 * Small helpers used across screens, with no state of their own. They read the header city from
 * AppPreferences, send plain-text shares through a chooser and build a view intent for a URL. They
 * also parse UTC timestamps into milliseconds that getDaysAgo turns into an "ago" label, turn type
 * slugs into title-case labels and convert Fahrenheit to Celsius.
 */
package com.jalmetro.cityapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.apppreferences.AppPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class AppUtils {

    /**
     * The header title: the current city, in Hindi when that is the language.
     */
    public static String getHeaderName(Context context) {
        // The Hindi name is used only when the language is not English and a Hindi name is stored;
        // an empty Hindi name falls back to the English city name.
        if (!AppPreferences.INSTANCE.isEnglish() && AppPreferences.INSTANCE.getCityHN().length() > 0) {
            return AppPreferences.INSTANCE.getCityHN();
        }
        return AppPreferences.INSTANCE.getCity();
    }

    public static void shareAppLink(Activity activity) {
        // The store link is built from the running package name, so it always points at the
        // installed application id.
        shareTextUrl("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                activity.getString(R.string.app_name), activity);
    }

    public static void shareTextUrl(String url, String title, Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
        Intent chooser = Intent.createChooser(share, title);
        // The new-task flag lets a context that is not an Activity, such as the application, start
        // the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void shareLink(Activity activity, String imageUrl, String title) {
        shareTextUrl(imageUrl, title, activity);
    }

    public static Intent getViewIntent(Context context, String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * Milliseconds of a UTC time written "yyyy-MM-dd HH:mm:ss".
     */
    public static long getMillisecondsFromUTCTime(String time) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Reading the string in UTC gives an absolute instant; without it the device's zone would
        // shift the result. A string not matching the pattern throws ParseException.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(time).getTime();
    }

    public static String getDaysAgo(long millis, Context context) {
        // Whole minutes elapsed, clamped at 0 so a future time reads "just now". For example, 90
        // minutes gives 90/60 = "1 hour ago" and 1500 minutes gives 1500/1440 = "1 day ago".
        long minutes = Math.max(0, (System.currentTimeMillis() - millis) / 60000);
        if (minutes < 1) {
            return "just now";
        } else if (minutes < 60) {
            return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
        } else if (minutes < 60 * 24) {
            long hours = minutes / 60;
            return hours + (hours == 1 ? " hour ago" : " hours ago");
        }
        long days = minutes / (60 * 24);
        return days + (days == 1 ? " day ago" : " days ago");
    }

    /**
     * The label of a feed type slug, e.g. "deals-and-discounts" gives "Deals And Discounts".
     */
    public static String getNewsType(String type, Context context) {
        if (type == null) {
            return "";
        }
        StringBuilder label = new StringBuilder();
        // Runs of hyphens, underscores or spaces split the slug. A null type gives "" above, and
        // an empty type gives an empty label.
        for (String word : type.split("[-_ ]+")) {
            if (label.length() > 0) {
                label.append(' ');
            }
            label.append(capitalize(word));
        }
        return label.toString();
    }

    public static String capitalize(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        // Only the first character is upper-cased and the rest stays as given, so "ATM" stays
        // "ATM" and "news" becomes "News".
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * Degrees Celsius, rounded, of a temperature in degrees Fahrenheit.
     */
    public static long fahrenheitToCelsius(double fahrenheit) {
        // The arithmetic is done in doubles before rounding, so 98.6 gives 66.6*5/9 = 37.0, which
        // rounds to 37, and 100 gives 37.78, which rounds to 38.
        return Math.round((fahrenheit - 32) * 5 / 9);
    }
}
