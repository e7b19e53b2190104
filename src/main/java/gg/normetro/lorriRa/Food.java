/*
 * Lists the foods the settings can choose from, each pairing an item id with a heal amount.
 */
package gg.normetro.lorriRa;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum Food
{
    TROUT(333, 7),
    SALMON(329, 9),
    LOBSTER(379, 12),
    SWORDFISH(373, 14),
    MONKFISH(7946, 16),
    SHARK(385, 20);

    private final int id;
    private final int healAmount;
}
