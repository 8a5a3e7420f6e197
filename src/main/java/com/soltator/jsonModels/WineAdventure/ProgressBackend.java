package com.soltator.jsonModels.WineAdventure;

public class ProgressBackend {
}
