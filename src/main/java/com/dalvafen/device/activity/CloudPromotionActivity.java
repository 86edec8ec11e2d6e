package com.dalvafen.device.activity;

public class CloudPromotionActivity {
}
