/* Stand-in for the native libfotobeautyengine.so that ActivityFilterCameraNew loads.
   The Java code declares no native method of it, so the library is empty. */
