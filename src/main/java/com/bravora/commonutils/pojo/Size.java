package com.bravora.commonutils.pojo;


public class Size {
}
