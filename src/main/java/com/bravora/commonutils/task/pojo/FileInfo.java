package com.bravora.commonutils.task.pojo;


public class FileInfo {
}
