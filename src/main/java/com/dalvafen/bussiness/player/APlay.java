package com.dalvafen.bussiness.player;

public interface APlay {
}
