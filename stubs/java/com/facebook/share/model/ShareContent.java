// Stand-in for the Facebook SDK (com.facebook:facebook-share): what a share dialog shows.
package com.facebook.share.model;

public abstract class ShareContent {
}
