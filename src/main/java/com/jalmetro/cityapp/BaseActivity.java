package com.jalmetro.cityapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jalmetro.cityapp.apppreferences.AppPreferences;

/**
 * Base class for activities. It hides the action bar, initialises the app preferences and
 * provides empty click and preference-change handlers.
 */
public abstract class BaseActivity
    extends AppCompatActivity
    implements SharedPreferences.OnSharedPreferenceChangeListener,View.OnClickListener {

  /**
   * Subclasses must call this before using AppPreferences, since it initialises them. The theme
   * must provide an action bar: a null one would fail the hide call.
   */
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
      getSupportActionBar().hide();
      AppPreferences.INSTANCE.initAppPreferences(getApplicationContext());


  }

  @Override public void onClick(View v) {

  }

  @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  protected abstract void initVariables();

  protected void initViews() {

  }

  /**
   * Opens the sign-in screen for a result; activities that ask to log in override it.
   */
  public void startActivityForResult() {
  }
}
