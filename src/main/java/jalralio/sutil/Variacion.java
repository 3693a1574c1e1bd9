/*
 * sinRepetir lists every r-element combination of 0..n-1 in ascending order, one per row, and the
 * row count is n!/(r!(n-r)!). For example, n=4 and r=2 give 01, 02, 03, 12, 13, 23. The factorials
 * overflow a long once n is above 20.
 */
package jalralio.sutil;

public class Variacion {
	
	public static int[][] sinRepetir(int n, int r){
		int ren= (int)(factorial(n)/(factorial(r)*factorial(n-r)));
		int[][] pos= new int[ren][r];
		for(int i=0,s=pos[0].length;i<s;i++){
			pos[0][i]= i;
		}
		for(int i=1;i<ren;i++){
			System.arraycopy(pos[i-1], 0, pos[i], 0, pos[i].length);
			posicionar(pos[i], pos[i].length-1, n-1);
		}
		return pos;
	}	
	
	/**
	 * posicionar raises the rightmost slot that can still grow and refills the slots after it with
	 * consecutive values. If a refilled slot passes max, it moves one slot to the left and tries
	 * again.
	 */
	private static void posicionar(int[] pos,int i,int max){
		int e;
		if(pos[i]<max){
			pos[i]++;
			for(e=i+1;e<pos.length;e++){
				pos[e]= pos[i]+(e-i);
				if(pos[e]>max){
					posicionar(pos, i-1, max);
					return;
				}
			}
			return;
		}
		posicionar(pos, i-1, max);
	}
	
	private static long factorial(final long n){
		if(n==0){
			return 1;
		}
		return n*factorial(n-1);
	}
	
}
