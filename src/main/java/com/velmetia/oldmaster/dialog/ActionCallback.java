package com.velmetia.oldmaster.dialog;

/**
 * Result callback: content with its source, a chosen text, or cancellation.
 */
public interface ActionCallback {

    void onResult(String content,String from);

    void onTextChosen(String chosenText);

    void onCancel();

}
