package com.dalvafen.onenet.moduleonenet.pojo;

public class VideoInfo {
}
