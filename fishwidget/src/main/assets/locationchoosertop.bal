[
{"type": "Spinner", "name": "spinner1", "left": 5, "top": 5, "width": 310, "height": 40, "color": "#FF102840"}
]
