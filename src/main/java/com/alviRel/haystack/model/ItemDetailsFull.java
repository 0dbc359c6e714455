/*
 * Full definition and current value of one category column for an item, set once through the
 * constructor and read through getters. It implements ICategoryColumnFull for the shared
 * definition fields and adds extra, value and cosmetic value. Instances sort by order, and
 * toString prints only markup, value and cosmetic value.
 */
package com.alviRel.haystack.model;

public class ItemDetailsFull implements ICategoryColumnFull, Comparable<ItemDetailsFull> {

    private String markup;
    private String code;
    private String title;
    private String description;
    private String helpText;
    private String cosmeticValue;
    private String extra;
    private String categoryId;
    private String key;
    private String value;

    private int order;

    private long id;

    private boolean visible;
    private boolean editable;
    private boolean required;
    private boolean searchable;
    private boolean hasCosmeticValue;

    /**
     * Each argument is stored in the field of the same name. Callers must pass arguments in this
     * order.
     */
    public ItemDetailsFull(String key, String categoryId, String code, boolean visible, boolean editable, boolean required, String markup, int order, String title,
            String description, String helpText, boolean searchable, String extra, String value, String cosmeticValue, boolean hasCosmeticValue, long id) {

        this.key = key;
        this.categoryId = categoryId;
        this.code = code;
        this.visible = visible;
        this.editable = editable;
        this.required = required;
        this.markup = markup;
        this.order = order;
        this.title = title;
        this.description = description;
        this.helpText = helpText;
        this.searchable = searchable;
        this.extra = extra;
        this.value = value;
        this.cosmeticValue = cosmeticValue;
        this.hasCosmeticValue = hasCosmeticValue;
        this.id = id;
    }

    @Override
    public String toString() {
        // Uses the platform line separator, so the output spans several lines and differs between
        // systems. Null fields print as the text null.
        String newLine = System.getProperty("line.separator");

        StringBuilder result = new StringBuilder();
        result.append(this.getClass().getName());
        result.append(" Object {");
        result.append(newLine);

        result.append("Markup: ");
        result.append(this.markup);
        result.append(newLine);

        result.append("Value: ");
        result.append(this.value);
        result.append(newLine);

        result.append("Cosmetic Value: ");
        result.append(this.cosmeticValue);
        result.append(newLine);

        result.append("}");

        return result.toString();
    }

    @Override
    public int compareTo(ItemDetailsFull another) {
        // Uses explicit greater and less tests rather than subtraction, so extreme order values
        // cannot overflow; the result sorts ascending. Equal orders give 0 even for different
        // columns, so a sorted set would treat them as duplicates, while equals is still Object
        // identity.
        return this.getOrder() > another.getOrder() ? 1 : (this.getOrder() < another.getOrder() ? -1 : 0);
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getHelpText() {
        return helpText;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public String getMarkup() {
        return markup;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getKey() {
        return key;
    }

    public String getExtra() {
        return extra;
    }

    public String getCosmeticValue() {
        return cosmeticValue;
    }

    public String getValue() {
        return value;
    }
}
