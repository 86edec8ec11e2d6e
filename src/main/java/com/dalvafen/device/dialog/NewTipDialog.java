package com.dalvafen.device.dialog;

public class NewTipDialog {
}
