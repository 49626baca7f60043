/*
 * Models implement this so each can report its integer item type.
 */
package com.calriro.stevenliao.fidodarts_app.adapter.base.factory;

public interface IItemType {
    int itemType();
}
