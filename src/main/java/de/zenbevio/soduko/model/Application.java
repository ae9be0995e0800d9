/*
 * Shows digit sets as bit masks: digit d maps to bit d-1 (z[1]=1, z[9]=256), group masks are ORed,
 * and a digit is free when its bit is missing from the union.
 */
package de.zenbevio.soduko.model;

public class Application {

	public static void main(String[] args) {
		int[] z = new int[10];
		int ziffer = 1;
		for (int i=1; i<z.length; i++) {
			z[i] = ziffer;
			ziffer <<= 1;
		}
		// Gruppe 1 hat 9 und 8
		int g1 = z[9] | z[8];
		// Gruppe 2 hat 9, 7, 1, 2
		int g2 = z[9] | z[7] | z[1] | z[2];
		// Gruppe 3 hat 2, 5, 3, 7, 1
		int g3 = z[2] | z[5] | z[3] | z[7] | z[1];
		// alle Gruppen zusammen haben schon 8, 9, 2, 5, 3, 7, 1
		int alleGruppen = g1 | g2 | g3;
		// (all ^ z[d]) & z[d] keeps the bit only if all lacks it: for 4 it stays set, for 9 it
		// becomes 0.
		if (((alleGruppen ^ z[4]) & z[4]) != 0) {
			System.out.println("4 ist möglich: ");
		}
		if (((alleGruppen ^ z[6]) & z[6]) != 0) {
			System.out.println("6 ist möglich: ");
		}
		if (((alleGruppen ^ z[9]) & z[9]) == 0) {
			System.out.println("9 ist nicht möglich!");
		}
		for (ziffer = 1; ziffer < z.length; ziffer++) {
			if (((alleGruppen ^ z[ziffer]) & z[ziffer]) != 0) {
				System.out.println("Vorschlag: "+ziffer);
			} else {
				System.out.println("belegt:    "+ziffer);
			}

		}
		
	}

}
