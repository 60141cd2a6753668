/*
 * Immutable FAQ list row whose type picks the row layout: QUESTION or ANSWER.
 */
package obrevia.com.quickrecord.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A question (type 1) or answer (type 2) row of the FAQ list.
 */
public class FAQQuickMultipleEntity implements MultiItemEntity {
    public static final int QUESTION = 1;
    public static final int ANSWER = 2;
    private final int itemType;
    private final String content;

    public FAQQuickMultipleEntity(int itemType, String content) {
        this.itemType = itemType;
        this.content = content;
    }

    /**
     * Returns the constructor value unchecked; a value other than 1 or 2 matches neither constant.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getContent() {
        return content;
    }
}
