package com.dalvafen.moduleaudio.core;

public class AudConfig {
}
