/*
 * Pairs a material with how many of it a party drops, plus one ItemStack of that material built
 * once in the constructor and returned by every getItemStack call.
 */
package me.torveza.dropparty.party;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ContentData {


    private ItemStack itemStack;
    private Material material;
    private int amountToDrop;


    public ContentData(Material material, int amountToDrop) {

        this.material = material;
        this.amountToDrop = amountToDrop;

        this.itemStack = new ItemStack(material);

    }


    public Material getMaterial() {
        return material;
    }

    public int getAmountToDrop() {
        return amountToDrop;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }
}
