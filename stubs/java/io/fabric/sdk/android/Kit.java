// Stand-in for the Fabric SDK (io.fabric.sdk.android), written for this project from the app's calls.
package io.fabric.sdk.android;

/** A feature set handed to Fabric.with. */
public abstract class Kit {
}
