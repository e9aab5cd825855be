/*
 * Registers the ExoDebug category and adds one SpawnerDetect to the module list;
 * ExampleHost.loadAddons calls onRegisterCategories before onInitialize.
 */
package com.example.exoDebug;

import com.example.exoDebug.modules.SpawnerDetect;

import meteordevelopment.meteorclient.addons.MeteorAddon;
import meteordevelopment.meteorclient.systems.modules.Category;
import meteordevelopment.meteorclient.systems.modules.Modules;

public class ExoDebugAddon extends MeteorAddon {
	public static final Category CATEGORY = new Category("ExoDebug");

	@Override
	public void onInitialize() {
		Modules.get().add(new SpawnerDetect());
	}

	@Override
	public void onRegisterCategories() {
		Modules.registerCategory(CATEGORY);
	}
}
