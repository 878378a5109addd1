// Stands in for Brightcove's DeliveryType: how a video is delivered (a plain mp4 file here).
package com.brightcove.player.model;

public enum DeliveryType {
    MP4
}
