// Stand-in for Facebook's shared-photo type; nothing is shared.
package com.facebook.share.model;

public class SharePhotoContent {}
