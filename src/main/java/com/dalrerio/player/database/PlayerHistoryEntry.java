/*
 * Holds one history record for a media item as a flat value object of 52 fields. These are a
 * nullable boxed id and a media id, text and image data, timestamps and counters, ten flags and a
 * parent id, plus four each of six kinds of spare slot (long lists, string lists, strings, longs,
 * ints and booleans). Values enter only through the two constructors; the six-argument one fills
 * the rest with empty strings, zeros, false, fixed constants and fresh lists, then delegates to
 * the full one. After construction the only setter changes liked, but the lists handed out by
 * getters are the stored objects and can still be changed in place. equals, hashCode and toString
 * each walk all 52 fields in declaration order, so a new field must be added to all three and to
 * the full constructor.
 */
package com.dalrerio.player.database;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Java serialization writes every non-static, non-transient field, so any field type added here
 * must itself be serializable or writing an instance fails with NotSerializableException.
 */
public final class PlayerHistoryEntry implements Serializable {

    /**
     * Single instance of the member-less nested class below; being static, it is not part of the
     * serialized state.
     */
    public static final Companion Companion = new Companion();

    /**
     * Boxed so it can hold null, which the short constructor passes through unchanged; equals
     * compares it with Objects.equals, so two nulls match and two Long objects compare by value
     * rather than by reference.
     */
    private Long entryId;

    private long mediaId;

    private String title;

    private String description;

    private String content;

    private String contentTag;

    /**
     * Compared with != in equals, so by reference; the short constructor sets ContentType.NO.
     */
    private ContentType contentType;

    private String folderName;

    private String category;

    private String imageUrl;

    private String imagePath;

    private String imageFilterPath;

    /**
     * Compared with != in equals, like contentType; the short constructor sets
     * ImageFilterType.ORIGINAL.
     */
    private ImageFilterType imageFilterType;

    private long createTime;

    private long updateTime;

    /**
     * An int beside the two long timestamps; the short constructor sets it to 0 rather than
     * deriving it from createTime.
     */
    private int createDate;

    /**
     * Starts at 0 from the short constructor, and with no setter a different count means building
     * a new entry.
     */
    private int viewCount;


    /**
     * First of ten flags whose order the full constructor's run of ten booleans must follow
     * exactly; the short constructor sets all of them false.
     */
    private boolean edited;

    private boolean daily;

    private boolean changed;

    private boolean pinned;

    /**
     * The one field with a setter, so the only flag that can change after construction; it also
     * feeds hashCode.
     */
    private boolean liked;

    private boolean favorite;

    private boolean deleted;

    private boolean fromImage;

    private boolean fromCamera;

    private boolean fromVoice;

    private long parentId;


    /**
     * First of the spare slots, four per kind, each one compared, hashed and printed just like the
     * named fields. The short constructor gives every list its own new ArrayList, so two entries
     * built that way never share one.
     */
    private ArrayList<Long> longsExpand1;

    private ArrayList<Long> longsExpand2;

    private ArrayList<Long> longsExpand3;

    private ArrayList<Long> longsExpand4;


    private ArrayList<String> stringsExpand1;

    private ArrayList<String> stringsExpand2;

    private ArrayList<String> stringsExpand3;

    private ArrayList<String> stringsExpand4;

    private String stringExpand1;

    private String stringExpand2;

    private String stringExpand3;

    private String stringExpand4;

    private long longExpand1;

    private long longExpand2;

    private long longExpand3;

    private long longExpand4;

    private int intExpand1;

    private int intExpand2;

    private int intExpand3;

    private int intExpand4;

    private boolean boolExpand1;

    private boolean boolExpand2;

    private boolean boolExpand3;

    private boolean boolExpand4;


    /**
     * Takes fifty-two positional parameters in field declaration order. Many neighbours share a
     * type (runs of String, long, int and boolean), so swapping two of them still compiles but
     * stores the values in the wrong fields. Check the order against the field list when calling
     * or editing this.
     */
    public PlayerHistoryEntry(Long entryId, long mediaId, String title, String description, String content, String contentTag,
                              ContentType contentType, String folderName, String category,
                              String imageUrl, String imagePath, String imageFilterPath, ImageFilterType imageFilterType, long createTime,
                              long updateTime, int createDate, int viewCount,
                              boolean edited, boolean daily, boolean changed,
                              boolean pinned, boolean liked, boolean favorite, boolean deleted,
                              boolean fromImage, boolean fromCamera, boolean fromVoice,  long parentId,
                              ArrayList<Long> longsExpand1, ArrayList<Long> longsExpand2, ArrayList<Long> longsExpand3, ArrayList<Long> longsExpand4,
                              ArrayList<String> stringsExpand1,ArrayList<String> stringsExpand2,ArrayList<String> stringsExpand3,ArrayList<String> stringsExpand4,
                              String stringExpand1,String stringExpand2,String stringExpand3,String stringExpand4,
                              long longExpand1,long longExpand2,long longExpand3,long longExpand4,
                              int intExpand1,int intExpand2, int intExpand3, int intExpand4,
                              boolean boolExpand1,boolean boolExpand2,boolean boolExpand3,boolean boolExpand4) {
        // Each argument goes straight to its field with no null or range check, so a null string
        // or list passed here stays null and prints as null in toString.
        this.entryId = entryId;
        this.mediaId = mediaId;
        this.title = title;
        this.description = description;
        this.content = content;
        this.contentTag = contentTag;
        this.contentType = contentType;
        this.folderName = folderName;
        this.category = category;

        this.imageUrl = imageUrl;
        this.imagePath = imagePath;
        this.imageFilterPath =imageFilterPath;
        this.imageFilterType =imageFilterType;

        this.createTime = createTime;
        this.updateTime = updateTime;
        this.createDate = createDate;
        this.viewCount = viewCount;

        this.edited = edited;
        this.daily = daily;
        this.changed = changed;

        this.pinned = pinned;
        this.liked = liked;
        this.favorite = favorite;
        this.deleted = deleted;

        this.fromImage = fromImage;
        this.fromCamera = fromCamera;
        this.fromVoice = fromVoice;

        this.parentId = parentId;

        // Stored by reference, not copied, so a caller that keeps the list it passed in can still
        // change this entry afterwards.
        this.longsExpand1 = longsExpand1;
        this.longsExpand2 = longsExpand2;
        this.longsExpand3 = longsExpand3;
        this.longsExpand4 = longsExpand4;

        this.stringsExpand1 =stringsExpand1;
        this.stringsExpand2 =stringsExpand2;
        this.stringsExpand3 =stringsExpand3;
        this.stringsExpand4 =stringsExpand4;

        this.stringExpand1 =stringExpand1;
        this.stringExpand2 =stringExpand2;
        this.stringExpand3 =stringExpand3;
        this.stringExpand4 =stringExpand4;

        this.longExpand1 =longExpand1;
        this.longExpand2 =longExpand2;
        this.longExpand3 =longExpand3;
        this.longExpand4 =longExpand4;

        this.intExpand1 =intExpand1;
        this.intExpand2 =intExpand2;
        this.intExpand3 =intExpand3;
        this.intExpand4 =intExpand4;

        this.boolExpand1 =boolExpand1;
        this.boolExpand2 =boolExpand2;
        this.boolExpand3 =boolExpand3;
        this.boolExpand4 =boolExpand4;
    }

    /**
     * A new, unliked entry for one media item: the other fields get their empty values (the
     * columns are NOT NULL). Kotlin callers pass these six positionally.
     */
    public PlayerHistoryEntry(Long entryId, long mediaId, String title, String imagePath, long createTime, long updateTime) {
        // Traced: description, content, contentTag, folderName, category, imageUrl,
        // imageFilterPath and the four stringExpand slots get an empty string. contentType gets NO
        // and imageFilterType ORIGINAL. createDate, viewCount, parentId and the eight long and int
        // slots get 0, all fourteen booleans get false, and each of the eight lists gets a fresh
        // empty ArrayList.
        this(entryId, mediaId, title, "", "", "", ContentType.NO, "", "", "", imagePath, "", ImageFilterType.ORIGINAL,
                createTime, updateTime, 0, 0, false, false, false, false, false, false, false, false, false, false, 0,
                new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                "", "", "", "", 0, 0, 0, 0, 0, 0, 0, 0, false, false, false, false);
    }

    /**
     * Returns the stored list itself, as every list getter here does; adding or removing elements
     * changes what equals and hashCode return for this entry.
     */
    public ArrayList<Long> getLongsExpand2() {
        return longsExpand2;
    }

    public ArrayList<Long> getLongsExpand3() {
        return longsExpand3;
    }

    public ArrayList<Long> getLongsExpand4() {
        return longsExpand4;
    }

    public long getMediaId() {
        return mediaId;
    }

    public long getParentId() {
        return parentId;
    }

    public String getStringExpand1() {
        return stringExpand1;
    }

    public String getStringExpand2() {
        return stringExpand2;
    }

    public String getStringExpand3() {
        return stringExpand3;
    }

    public String getStringExpand4() {
        return stringExpand4;
    }

    public ArrayList<String> getStringsExpand1() {
        return stringsExpand1;
    }

    public ArrayList<String> getStringsExpand2() {
        return stringsExpand2;
    }

    public ArrayList<String> getStringsExpand3() {
        return stringsExpand3;
    }

    public ArrayList<String> getStringsExpand4() {
        return stringsExpand4;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getViewCount() {
        return viewCount;
    }

    public boolean isChanged() {
        return changed;
    }

    public boolean isDaily() {
        return daily;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isEdited() {
        return edited;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isFromCamera() {
        return fromCamera;
    }

    public boolean isFromImage() {
        return fromImage;
    }

    public boolean isFromVoice() {
        return fromVoice;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean getBoolExpand1() {
        return boolExpand1;
    }

    /**
     * Because hashCode includes liked, changing it while the entry is a key in a HashMap or
     * element of a HashSet leaves it filed under the old hash and lookups miss it; remove it
     * first, set, then re-add.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean getBoolExpand2() {
        return boolExpand2;
    }

    public boolean getBoolExpand3() {
        return boolExpand3;
    }

    public boolean getBoolExpand4() {
        return boolExpand4;
    }

    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public String getContentTag() {
        return contentTag;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public int getCreateDate() {
        return createDate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getFolderName() {
        return folderName;
    }

    /**
     * Can return null when the constructor was given null; unboxing that into a long throws
     * NullPointerException.
     */
    public Long getEntryId() {
        return entryId;
    }

    public String getImageFilterPath() {
        return imageFilterPath;
    }

    public ImageFilterType getImageFilterType() {
        return imageFilterType;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIntExpand1() {
        return intExpand1;
    }

    public int getIntExpand2() {
        return intExpand2;
    }

    public int getIntExpand3() {
        return intExpand3;
    }

    public int getIntExpand4() {
        return intExpand4;
    }

    public long getLongExpand1() {
        return longExpand1;
    }

    public long getLongExpand2() {
        return longExpand2;
    }

    public long getLongExpand3() {
        return longExpand3;
    }

    public long getLongExpand4() {
        return longExpand4;
    }

    public ArrayList<Long> getLongsExpand1() {
        return longsExpand1;
    }

    @Override
    public boolean equals(Object other) {
        // After the same-reference short cut, the instanceof test also makes null and other types
        // unequal; since the class is final, no subclass can make the comparison asymmetric.
        if (this == other) return true;
        if (!(other instanceof PlayerHistoryEntry)) return false;
        PlayerHistoryEntry p = (PlayerHistoryEntry)other;
        // Objects.equals treats two nulls as equal and compares boxed Long values by value.
        if (!Objects.equals(this.entryId, p.entryId)) return false;
        if (this.mediaId != p.mediaId) return false;
        if (!Objects.equals(this.title, p.title)) return false;
        if (!Objects.equals(this.description, p.description)) return false;
        if (!Objects.equals(this.content, p.content)) return false;
        if (!Objects.equals(this.contentTag, p.contentTag)) return false;
        // Reference comparison with !=, not equals, as for imageFilterType below.
        if (this.contentType != p.contentType) return false;
        if (!Objects.equals(this.folderName, p.folderName)) return false;
        if (!Objects.equals(this.category, p.category)) return false;
        if (!Objects.equals(this.imageUrl, p.imageUrl)) return false;
        if (!Objects.equals(this.imagePath, p.imagePath)) return false;
        if (!Objects.equals(this.imageFilterPath, p.imageFilterPath)) return false;
        if (this.imageFilterType != p.imageFilterType) return false;
        if (this.createTime != p.createTime) return false;
        if (this.updateTime != p.updateTime) return false;
        if (this.createDate != p.createDate) return false;
        if (this.viewCount != p.viewCount) return false;
        if (this.edited != p.edited) return false;
        if (this.daily != p.daily) return false;
        if (this.changed != p.changed) return false;
        if (this.pinned != p.pinned) return false;
        if (this.liked != p.liked) return false;
        if (this.favorite != p.favorite) return false;
        if (this.deleted != p.deleted) return false;
        if (this.fromImage != p.fromImage) return false;
        if (this.fromCamera != p.fromCamera) return false;
        if (this.fromVoice != p.fromVoice) return false;
        if (this.parentId != p.parentId) return false;
        // ArrayList equality goes element by element in order, so [1, 2] and [2, 1] are unequal
        // while two empty lists are equal; a null list equals only another null.
        if (!Objects.equals(this.longsExpand1, p.longsExpand1)) return false;
        if (!Objects.equals(this.longsExpand2, p.longsExpand2)) return false;
        if (!Objects.equals(this.longsExpand3, p.longsExpand3)) return false;
        if (!Objects.equals(this.longsExpand4, p.longsExpand4)) return false;
        if (!Objects.equals(this.stringsExpand1, p.stringsExpand1)) return false;
        if (!Objects.equals(this.stringsExpand2, p.stringsExpand2)) return false;
        if (!Objects.equals(this.stringsExpand3, p.stringsExpand3)) return false;
        if (!Objects.equals(this.stringsExpand4, p.stringsExpand4)) return false;
        if (!Objects.equals(this.stringExpand1, p.stringExpand1)) return false;
        if (!Objects.equals(this.stringExpand2, p.stringExpand2)) return false;
        if (!Objects.equals(this.stringExpand3, p.stringExpand3)) return false;
        if (!Objects.equals(this.stringExpand4, p.stringExpand4)) return false;
        if (this.longExpand1 != p.longExpand1) return false;
        if (this.longExpand2 != p.longExpand2) return false;
        if (this.longExpand3 != p.longExpand3) return false;
        if (this.longExpand4 != p.longExpand4) return false;
        if (this.intExpand1 != p.intExpand1) return false;
        if (this.intExpand2 != p.intExpand2) return false;
        if (this.intExpand3 != p.intExpand3) return false;
        if (this.intExpand4 != p.intExpand4) return false;
        if (this.boolExpand1 != p.boolExpand1) return false;
        if (this.boolExpand2 != p.boolExpand2) return false;
        if (this.boolExpand3 != p.boolExpand3) return false;
        if (this.boolExpand4 != p.boolExpand4) return false;
        // Reached only when all 52 fields match, entryId included, so two entries for the same
        // mediaId with different ids are unequal.
        return true;
    }

    @Override
    public int hashCode() {
        // booleans contribute 1 or 0
        int result = Objects.hashCode(entryId);
        // Each step multiplies the running value by 31 and adds the next field's hash, wrapping
        // silently on int overflow. Example: a null entryId gives 0, mediaId 5 then gives 0 * 31 +
        // 5 = 5, and a null title gives 5 * 31 + 0 = 155. Long.hashCode folds a long's two 32-bit
        // halves together with XOR.
        result = result * 31 + Long.hashCode(mediaId);
        result = result * 31 + Objects.hashCode(title);
        result = result * 31 + Objects.hashCode(description);
        result = result * 31 + Objects.hashCode(content);
        result = result * 31 + Objects.hashCode(contentTag);
        result = result * 31 + Objects.hashCode(contentType);
        result = result * 31 + Objects.hashCode(folderName);
        result = result * 31 + Objects.hashCode(category);
        result = result * 31 + Objects.hashCode(imageUrl);
        result = result * 31 + Objects.hashCode(imagePath);
        result = result * 31 + Objects.hashCode(imageFilterPath);
        result = result * 31 + Objects.hashCode(imageFilterType);
        result = result * 31 + Long.hashCode(createTime);
        result = result * 31 + Long.hashCode(updateTime);
        result = result * 31 + Integer.hashCode(createDate);
        result = result * 31 + Integer.hashCode(viewCount);
        result = result * 31 + (edited ? 1 : 0);
        result = result * 31 + (daily ? 1 : 0);
        result = result * 31 + (changed ? 1 : 0);
        result = result * 31 + (pinned ? 1 : 0);
        result = result * 31 + (liked ? 1 : 0);
        result = result * 31 + (favorite ? 1 : 0);
        result = result * 31 + (deleted ? 1 : 0);
        result = result * 31 + (fromImage ? 1 : 0);
        result = result * 31 + (fromCamera ? 1 : 0);
        result = result * 31 + (fromVoice ? 1 : 0);
        result = result * 31 + Long.hashCode(parentId);
        // ArrayList.hashCode depends on each element and its position, matching the ordered list
        // comparison in equals; a null list contributes 0.
        result = result * 31 + Objects.hashCode(longsExpand1);
        result = result * 31 + Objects.hashCode(longsExpand2);
        result = result * 31 + Objects.hashCode(longsExpand3);
        result = result * 31 + Objects.hashCode(longsExpand4);
        result = result * 31 + Objects.hashCode(stringsExpand1);
        result = result * 31 + Objects.hashCode(stringsExpand2);
        result = result * 31 + Objects.hashCode(stringsExpand3);
        result = result * 31 + Objects.hashCode(stringsExpand4);
        result = result * 31 + Objects.hashCode(stringExpand1);
        result = result * 31 + Objects.hashCode(stringExpand2);
        result = result * 31 + Objects.hashCode(stringExpand3);
        result = result * 31 + Objects.hashCode(stringExpand4);
        result = result * 31 + Long.hashCode(longExpand1);
        result = result * 31 + Long.hashCode(longExpand2);
        result = result * 31 + Long.hashCode(longExpand3);
        result = result * 31 + Long.hashCode(longExpand4);
        result = result * 31 + Integer.hashCode(intExpand1);
        result = result * 31 + Integer.hashCode(intExpand2);
        result = result * 31 + Integer.hashCode(intExpand3);
        result = result * 31 + Integer.hashCode(intExpand4);
        result = result * 31 + (boolExpand1 ? 1 : 0);
        result = result * 31 + (boolExpand2 ? 1 : 0);
        result = result * 31 + (boolExpand3 ? 1 : 0);
        result = result * 31 + (boolExpand4 ? 1 : 0);
        // Every field compared in equals feeds this hash and no other does, so equal entries
        // always get equal hashes; keep the two field lists in step when editing either.
        return result;
    }

    @Override
    public String toString() {
        // Labels do not all match field names: entryId prints as id, the flags get an is prefix,
        // and the spare slots use snake_case such as longs_expand_1. Null strings print as null
        // and lists in ArrayList's bracket form, e.g. [3, 4].
        return "PlayerHistoryEntry(id=" + entryId +
                ", mediaId=" + mediaId +
                ", title=" + title +
                ", description=" + description +
                ", content=" + content +
                ", contentTag=" + contentTag +
                ", contentType=" + contentType +
                ", folderName=" + folderName +
                ", category=" + category +
                ", imageUrl=" + imageUrl +
                ", imagePath=" + imagePath +
                ", imageFilterPath=" + imageFilterPath +
                ", imageFilterType=" + imageFilterType +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", createDate=" + createDate +
                ", viewCount=" + viewCount +
                ", isEdited=" + edited +
                ", isDaily=" + daily +
                ", isChanged=" + changed +
                ", isPinned=" + pinned +
                ", isLiked=" + liked +
                ", isFavorite=" + favorite +
                ", isDeleted=" + deleted +
                ", isFromImage=" + fromImage +
                ", isFromCamera=" + fromCamera +
                ", isFromVoice=" + fromVoice +
                ", parentId=" + parentId +
                ", longs_expand_1=" + longsExpand1 +
                ", longs_expand_2=" + longsExpand2 +
                ", longs_expand_3=" + longsExpand3 +
                ", longs_expand_4=" + longsExpand4 +
                ", strings_expand_1=" + stringsExpand1 +
                ", strings_expand_2=" + stringsExpand2 +
                ", strings_expand_3=" + stringsExpand3 +
                ", strings_expand_4=" + stringsExpand4 +
                ", string_expand_1=" + stringExpand1 +
                ", string_expand_2=" + stringExpand2 +
                ", string_expand_3=" + stringExpand3 +
                ", string_expand_4=" + stringExpand4 +
                ", long_expand_1=" + longExpand1 +
                ", long_expand_2=" + longExpand2 +
                ", long_expand_3=" + longExpand3 +
                ", long_expand_4=" + longExpand4 +
                ", int_expand_1=" + intExpand1 +
                ", int_expand_2=" + intExpand2 +
                ", int_expand_3=" + intExpand3 +
                ", int_expand_4=" + intExpand4 +
                ", bool_expand_1=" + boolExpand1 +
                ", bool_expand_2=" + boolExpand2 +
                ", bool_expand_3=" + boolExpand3 +
                ", bool_expand_4=" + boolExpand4 + ")";
    }

    /**
     * Has no members; its private constructor means only PlayerHistoryEntry can create one, which
     * the static field above does.
     */
    public static final class Companion {
        private Companion() {}
    }
}
