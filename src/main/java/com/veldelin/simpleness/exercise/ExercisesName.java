package com.veldelin.simpleness.exercise;

public class ExercisesName {
}
