/*
 * Callback for a dialog's positive button, given a Bundle.
 */
package com.jalmetro.cityapp.interfaces;

import android.os.Bundle;

public interface DialogButtonListener {
	void onPositiveClick(Bundle bundle);
}
