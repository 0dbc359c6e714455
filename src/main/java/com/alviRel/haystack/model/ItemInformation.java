/*
 * Holds one item's identity fields and its list of detail records, and answers lookups on those
 * records. Most text getters go through getDetailByKey, which builds an index keyed by markup on
 * first use and reuses it afterwards. getEmail instead uses findDetail, a plain scan by category
 * id. Neither lookup changes the list it reads.
 */
package com.alviRel.haystack.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemInformation {

    private String label;
    private long itemId;
    private boolean primary;
    private boolean shared;
    private long createdAt;
    private List<ItemDetailsFull> details;

    /**
     * Built by the first getDetailByKey call and never rebuilt, so records changed in the details
     * list after that call are not seen by key lookups.
     */
    private Map<String, ItemDetailsFull> detailIndex = null;

    public ItemInformation(long id, String label, boolean primary, boolean shared, long createdAt, List<ItemDetailsFull> details) {
        this.itemId = id;
        this.label = label;
        this.primary = primary;
        this.shared = shared;
        this.createdAt = createdAt;
        this.details = details;
    }

    public String getIconPath() {
        ItemDetailsFull icon = getDetailByKey("MainIconPath");
        return (null != icon) ? icon.getValue() : null;
    }

    public String getEmail() {
        ItemDetailsFull email = findDetail("email");
        return (null != email) ? email.getCosmeticValue() : null;
    }

    /**
     * Finds the details for a given category
     *
     * @param category the category id
     * @return the matching details, or null if not found
     */
    public ItemDetailsFull findDetail(String category) {
        // Linear scan that returns the first record whose category id equals the argument. An
        // empty list or no match gives null, and a null category throws NullPointerException on
        // the first record.
        for (ItemDetailsFull record : details) {
            if (category.equals(record.getCategoryId())) {
                return record;
            }
        }
        return null;
    }

    /**
     * Gets the details for a given key type (e.g. "MainIconPath").
     * The first details with a given markup win.
     *
     * @param keyType the key
     * @return the matching details, or null if not found
     */
    public ItemDetailsFull getDetailByKey(String keyType) {
        // The index is filled under the object's lock, so only one caller builds it. Example:
        // records with markups A, B, A give an index mapping A to the first record and B to the
        // second.
        synchronized (this) {
            if (null == detailIndex) {
                detailIndex = new HashMap<>();
                for (ItemDetailsFull record : details) {
                    String markup = record.getMarkup();
                    if (!detailIndex.containsKey(markup)) {
                        detailIndex.put(markup, record);
                    }
                }
            }
        }
        return detailIndex.get(keyType);
    }

    public String getSecondaryByline() {
        ItemDetailsFull byline = getDetailByKey("MainByline2");
        return (null != byline) ? byline.getValue() : null;
    }

    public String getByline() {
        ItemDetailsFull byline = getDetailByKey("MainByline");
        return (null != byline) ? byline.getCosmeticValue() : null;
    }

    public String getTitle() {
        ItemDetailsFull title = getDetailByKey("MainTitle");
        return (null != title) ? title.getCosmeticValue() : null;
    }

    public List<ItemDetailsFull> getDetails() {
        // A read-only view of the same list passed to the constructor, not a copy.
        return Collections.unmodifiableList(this.details);
    }

    public String getLabel() {
        return label;
    }

    public long getItemId() {
        return this.itemId;
    }
}
