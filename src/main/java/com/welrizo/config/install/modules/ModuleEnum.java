/*
 * Maps each installer module kind to the Module handler that serves it, with each constant
 * overriding returnHandlerClass to build its handler. EIMDOCS, GENERIC, REPORTERDOCS, DTFAGENT and
 * MAIN share GenericModule, while FILTERINGPLUGIN, ICAPSERVICE and DASSERVICE each get their own
 * class.
 */
package com.welrizo.config.install.modules;

public enum ModuleEnum {
	EIMDOCS {

		@Override
		public Module returnHandlerClass() {
			GenericModule genericModule = new GenericModule();
			return genericModule;
		}
	},
	GENERIC {

		@Override
		public Module returnHandlerClass() {
			GenericModule genericModule = new GenericModule();
			return genericModule;
		}
	},
	REPORTERDOCS {
		@Override
		public Module returnHandlerClass() {
			GenericModule genericModule = new GenericModule();
			return genericModule;
		}
	},
	FILTERINGPLUGIN {
		@Override
		public Module returnHandlerClass() {
			FilteringPlugin filteringPlugin = new FilteringPlugin();
			return filteringPlugin;
		}
	},
	DTFAGENT {
		@Override
		public Module returnHandlerClass() {
			GenericModule genericModule = new GenericModule();
			return genericModule;
		}
	},
	MAIN {
		@Override
		public Module returnHandlerClass() {
			GenericModule genericModule = new GenericModule();
			return genericModule;
		}
	},
	ICAPSERVICE {
		@Override
		public Module returnHandlerClass() {
			IcapModule icap = new IcapModule();
			return icap;
		}
	},
	DASSERVICE {
		@Override
		public Module returnHandlerClass() {
			Das das = new Das();
			return das;
		}
	};

	/**
	 * Each call returns a new instance, so handlers are not shared between callers.
	 */
	public abstract Module returnHandlerClass();
}
