package com.bravora.commonutils.odm;


public class JAHelp {
}
