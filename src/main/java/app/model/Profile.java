/*
 * Holds a profile's metadata and its list of fields, with two lookups. findField scans the list
 * for a matching key. getFieldByName looks up a map keyed by each field's URL, built lazily under
 * the instance lock on first use. The title, byline and icon accessors go through that map. Some
 * return the cosmetic value and others the raw value.
 */
package app.model;

import java.util.Collections;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Profile {
    /**
     * Stays null until the first getFieldByName call. After that, later changes to the field list
     * are not reflected in the map.
     */
    private Map<String, ItemDetailsFull> fieldsByName = null;
    private List<ItemDetailsFull> fields = null;
    private long updatedAt = 0;
    private String ownerName = null;
    private boolean published = false;
    private boolean locked = false;
    private long expiresAt = 0;

    /**
     * The field list is stored as given, not copied.
     */
    public Profile(long updatedAt, String ownerName, boolean published, boolean locked, long expiresAt, List<ItemDetailsFull> fields) {
        this.updatedAt = updatedAt;
        this.ownerName = ownerName;
        this.published = published;
        this.locked = locked;
        this.expiresAt = expiresAt;
        this.fields = fields;
    }

    /**
     * Returns the first match in list order, or null if none matches. A null fieldType throws
     * NullPointerException at equals.
     */
    public ItemDetailsFull findField(String fieldType) {
        for (ItemDetailsFull field : this.fields) {
            if (fieldType.equals(field.getKey())) {
                return field;
            }
        }
        return null;
    }

    public String getEmail() {
        // Email is found by key through findField, unlike the other accessors, which match on URL.
        ItemDetailsFull findField = findField("email");
        if (findField != null) {
            return findField.getCosmeticValue();
        }
        return null;
    }

    public ItemDetailsFull getFieldByName(String name) {
        synchronized (this) {
            if (this.fieldsByName == null) {
                // Built lazily; the first field with a given key wins.
                this.fieldsByName = new HashMap();
                for (ItemDetailsFull field : this.fields) {
                    String url = field.getUrl();
                    if (!this.fieldsByName.containsKey(url)) {
                        this.fieldsByName.put(url, field);
                    }
                }
            }
        }
        return this.fieldsByName.get(name);
    }

    public List<ItemDetailsFull> getFields() {
        // Returns a read-only view backed by the stored list, so changes the caller makes to the
        // original list still show through.
        return Collections.unmodifiableList(this.fields);
    }

    public String getMainByline() {
        ItemDetailsFull fieldByName = getFieldByName("MainByline");
        if (fieldByName != null) {
            return fieldByName.getCosmeticValue();
        }
        return null;
    }

    public String getMainByline2() {
        ItemDetailsFull fieldByName = getFieldByName("MainByline2");
        if (fieldByName != null) {
            // Returns the raw value, while MainByline and MainTitle return the cosmetic value.
            return fieldByName.getValue();
        }
        return null;
    }

    public String getMainIconPath() {
        ItemDetailsFull fieldByName = getFieldByName("MainIconPath");
        if (fieldByName != null) {
            return fieldByName.getValue();
        }
        return null;
    }

    public String getMainTitle() {
        ItemDetailsFull fieldByName = getFieldByName("MainTitle");
        if (fieldByName != null) {
            return fieldByName.getCosmeticValue();
        }
        return null;
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    public long getUpdatedAt() {
        return this.updatedAt;
    }
}
