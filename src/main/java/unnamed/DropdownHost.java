package unnamed;

/**
 * A screen with a dropdown that ClickDispatcher10 (kind 0) opens or closes.
 */
public interface DropdownHost {
    void toggleDropdown();
}
