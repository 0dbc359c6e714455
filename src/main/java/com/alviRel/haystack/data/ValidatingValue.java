/*
 * Holds one value sent for validation together with the server's verdict. The column id, input
 * field id, raw value and display value are set at construction. Status, title and message are
 * filled only when the object is built from JSON.
 */
package com.alviRel.haystack.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidatingValue implements Serializable {

    private static final long serialVersionUID = 1;
    private final long categoryColumnsId;
    private final String value;
    private final String cosmeticValue;
    private int inputFieldId;
    private int status = 0;
    private String title = "";
    private String message = "";

    public ValidatingValue(long categoryColumnsId, int inputFieldId, String value, String cosmeticValue) {
        this.categoryColumnsId = categoryColumnsId;
        this.value = value;
        this.cosmeticValue = cosmeticValue;
        this.inputFieldId = inputFieldId;
    }

    /**
     * The four id and value keys are required, and JSONException is thrown if any is absent.
     * Status, Title and Message are optional and fall back to 0 and empty strings.
     */
    public ValidatingValue(JSONObject obj) throws JSONException {
        this(obj.getLong("biCategoryColumnsId"), obj.getInt("InputFieldId"), obj.getString("tValue"), obj.getString("tCosmeticValue"));
        status = obj.optInt("Status");
        title = obj.optString("Title");
        message = obj.optString("Message");
    }

    public long getCategoryColumnsId() {return categoryColumnsId; }
    public String getCosmeticValue() {return cosmeticValue; }
    public String getMessage() {return message;}
    public String getValue() {return value;}
    /**
     * Any 2xx status counts as success, so 204 passes and 302 fails; the default 0, from the first
     * constructor or a missing Status, reads as failure.
     */
    public boolean isSuccess() {return status >= 200 && status < 300; }

}
