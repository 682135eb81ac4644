/*
 * Back-key hook that SceneManager forwards to the top screen.
 */
package com.norsalio.graphic.screen;

public interface IKeyScreen {
    void onBackPressed();
}
