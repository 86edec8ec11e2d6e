package com.bravora.commonutils.helper;


public class ColorHelper {
}
