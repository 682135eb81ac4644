/* Plain stand-in for AndEngine's scene background type, written from the project's call sites. Nothing is drawn. */
package org.anddev.andengine.entity.scene.background;

public interface IBackground {
}
