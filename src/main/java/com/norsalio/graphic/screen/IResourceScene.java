/*
 * Hooks that SceneManager calls as a screen is shown or replaced.
 */
package com.norsalio.graphic.screen;

public interface IResourceScene {
    void onShow();

    void onHide();
}
