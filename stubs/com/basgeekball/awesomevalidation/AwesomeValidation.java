// Stand-in for the AwesomeValidation library, which no registry here serves: it checks each
// registered EditText against its pattern and sets the error text on those that fail.
package com.basgeekball.awesomevalidation;

import android.app.Activity;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AwesomeValidation {

    private final List<EditText> editTexts = new ArrayList<>();
    private final List<Pattern> patterns = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    public AwesomeValidation(ValidationStyle style) {
    }

    public void addValidation(Activity activity, int viewId, String regex, int errMsgId) {
        addValidation(activity, viewId, Pattern.compile(regex), errMsgId);
    }

    public void addValidation(Activity activity, int viewId, Pattern pattern, int errMsgId) {
        editTexts.add((EditText) activity.findViewById(viewId));
        patterns.add(pattern);
        errors.add(activity.getString(errMsgId));
    }

    /**
     * True when every field matches; each field that doesn't shows its error.
     */
    public boolean validate() {
        boolean valid = true;
        for (int i = 0; i < editTexts.size(); i++) {
            EditText editText = editTexts.get(i);
            if (patterns.get(i).matcher(editText.getText()).matches()) {
                editText.setError(null);
            } else {
                editText.setError(errors.get(i));
                valid = false;
            }
        }
        return valid;
    }
}
