// Stand-in for the Fabric SDK's Kit (io.fabric.sdk.android, Fabric): a kit handed to Fabric.with.
// The real SDK is not on Maven Central; this stand-in only logs.
package io.fabric.sdk.android;

public abstract class Kit {

    public abstract String getIdentifier();
}
