package com.veldelin.simpleness.entity;

public class QuestionBankEntry {
}
