/*
 * Immutable link between a company, a shareholder and member ids. The constructor and getMemberIds
 * both copy the list, so neither the caller's collection nor a returned list can change the stored
 * members. Null memberIds makes the ArrayList copy throw.
 */
package com.alviRel.haystack.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CompanyShare {

    private final long companyId;
    private final long shareholderId;
    private final List<Long> memberIds;

    public CompanyShare(long companyId, long shareholderId, Collection<Long> memberIds) {
        this.companyId = companyId;
        this.shareholderId = shareholderId;
        this.memberIds = new ArrayList<>(memberIds);
    }

    public long getCompanyId() {
        return companyId;
    }

    public long getShareholderId() {
        return shareholderId;
    }

    public List<Long> getMemberIds() {
        return new ArrayList<>(memberIds);
    }
}
