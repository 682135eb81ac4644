/* Plain stand-in for AndEngine's resolution policy type, written from the project's call sites. */
package org.anddev.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
