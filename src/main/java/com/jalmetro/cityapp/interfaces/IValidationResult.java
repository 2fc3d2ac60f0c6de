/*
 * Reports a validation result: success, or a view id and a string id.
 */
package com.jalmetro.cityapp.interfaces;

public interface IValidationResult {
    void onValidationSuccess();

    void onValidationError(int error_view_id, int error_stringid);
}
