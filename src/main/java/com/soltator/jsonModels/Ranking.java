package com.soltator.jsonModels;

public class Ranking {
}
