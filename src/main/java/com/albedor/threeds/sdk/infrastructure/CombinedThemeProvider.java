/*
 * Presents two theme providers as one: each getter asks both wrapped providers for the same kind
 * of value and wraps the two answers in the matching pair type, so callers receive both themes
 * together. Each getter queries the first provider before the second, because Java evaluates
 * constructor arguments left to right.
 */
package com.albedor.threeds.sdk.infrastructure;

public final class CombinedThemeProvider implements ThemeProvider {
    private static int stepCount = 0;
    private static int stepMark = 1;
    /**
     * Set once in the constructor and never replaced, so every pair an instance returns comes from
     * the same two providers.
     */
    private final ThemeProvider first;
    private final ThemeProvider second;

    /**
     * Stores both providers as given; no null check is made, so a null provider only fails when a
     * getter first calls into it.
     */
    public CombinedThemeProvider(ThemeProvider first, ThemeProvider second) {
        this.first = first;
        this.second = second;
    }

    @Override // com.albedor.threeds.sdk.infrastructure.ThemeProvider
    public TextColors getTextColors() {
        TextColorsPair textColors = new TextColorsPair(this.first.getTextColors(), this.second.getTextColors());
        int next = stepMark + 105;
        stepCount = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return textColors;
    }

    @Override // com.albedor.threeds.sdk.infrastructure.ThemeProvider
    public ButtonColors getButtonColors() {
        ButtonColorsPair buttonColors = new ButtonColorsPair(this.first.getButtonColors(), this.second.getButtonColors());
        int next = stepMark + 49;
        stepCount = next % 128;
        if (next % 2 != 0) {
            int unused = 49 / 0;
        }
        return buttonColors;
    }

    @Override // com.albedor.threeds.sdk.infrastructure.ThemeProvider
    public BackgroundColors getBackgroundColors() {
        BackgroundColorsPair backgroundColors = new BackgroundColorsPair(this.first.getBackgroundColors(), this.second.getBackgroundColors());
        stepMark = (stepCount + 53) % 128;
        return backgroundColors;
    }

    @Override // com.albedor.threeds.sdk.infrastructure.ThemeProvider
    public ButtonTheme getButtonTheme(com.albedor.threeds.sdk.api.ui.logic.UiCustomization.ButtonType buttonType) {
        // The same button type is passed to both providers, so both halves of the pair describe
        // the same button.
        ButtonThemePair buttonTheme = new ButtonThemePair(this.first.getButtonTheme(buttonType), this.second.getButtonTheme(buttonType));
        stepMark = (stepCount + 51) % 128;
        return buttonTheme;
    }

    @Override // com.albedor.threeds.sdk.infrastructure.ThemeProvider
    public TextTheme getTextTheme() {
        TextThemePair textTheme = new TextThemePair(this.first.getTextTheme(), this.second.getTextTheme());
        int next = stepMark + 89;
        stepCount = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return textTheme;
    }
}
