/*
 * Base record with an id of any type, a change id and a deleted flag; the no-argument constructor
 * leaves them at null, 0 and false.
 */
package de.valmevan.android.network.data;

public class VersionableRecord<IdType> {
    public IdType id;
    public long changeId;
    public boolean deleted;

    public VersionableRecord(IdType id, long changeId, boolean deleted) {
        this.id = id;
        this.changeId = changeId;
        this.deleted = deleted;
    }

    public VersionableRecord() {
    }
}
