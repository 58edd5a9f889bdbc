package com.brivavia.ide.internal.actions.provider;

/**
 * An action provider that updates a project's config rules. Its observers get it as the adaptable
 * and ask it for the IProject (and Shell) through getAdapter.
 */
public interface IDoradoRulesProvider extends IDoradoActionProvider {
}
