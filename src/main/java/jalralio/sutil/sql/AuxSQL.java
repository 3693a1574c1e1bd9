package jalralio.sutil.sql;

public class AuxSQL {

	/**
	 * Maps by index to ascii, so both strings must stay the same length.
	 */
	private String original = "áàäéèëíìïóòöúùuñÁÀÄÉÈËÍÌÏÓÒÖÚÙÜÑçÇ";
	private String ascii = "aaaeeeiiiooouuunAAAEEEIIIOOOUUUNcC";

	/**
	 * Reemplaza cada vocal y cada n (mayúscula o minúscula) por una clase de
	 * caracteres en minúscula con sus variantes acentuadas.
	 * Por ejemplo, para Avion devuelve: [aáàä]v[iíìï][oóòö][nñ]
	 * @param palabra palabra a convertir
	 * @return expresión regular con las variantes acentuadas
	 */
	public static String acentosRegexp(String palabra) {
		// Accented letters are replaced as their plain ones are. No inserted class holds a letter
		// that a later step matches, so classes never nest.
		return palabra
			.replaceAll("[aAáàäÁÀÄ]","[aáàä]")
			.replaceAll("[eEéèëÉÈË]","[eéèë]")
			.replaceAll("[iIíìïÍÌÏ]","[iíìï]")
			.replaceAll("[oOóòöÓÒÖ]","[oóòö]")
			.replaceAll("[uUúùüÚÙÜ]","[uúùü]")
			.replaceAll("[nNñÑ]","[nñ]");
	}


}
