package com.bravora.commonutils.odm;


public class JAODMConfigInfo {
}
