package com.brinedor.starcamera.camera;

/**
 * One photo of a continuous capture, kept while the captures are edited.
 */
public class contiCapEditItem {
}
